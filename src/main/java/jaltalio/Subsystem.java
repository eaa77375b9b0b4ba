package jaltalio;

/** The system inside a subsystem block (or the root system of a model). */
public class Subsystem extends Element
{
    private Block block;

    public Subsystem(String name)
    {
        super(name);
    }

    public Block getBlock()
    {
        return block;
    }

    /** A reference remembering this system and its current path. */
    public PreviousSubsystemRef createReference()
    {
        return new PreviousSubsystemRef(this);
    }

    /** A system is labelled by its path, e.g. "model/Controller". */
    @Override
    public String getLabel()
    {
        return ModelUtils.getFullPath(this);
    }

    void setBlock(Block block)
    {
        this.block = block;
    }
}
