package jaltalio;

/** The system inside a subsystem block (or the root system of a model). */
public class Subsystem extends Element2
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

    void setBlock(Block block)
    {
        this.block = block;
    }
}
