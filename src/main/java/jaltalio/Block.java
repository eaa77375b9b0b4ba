package jaltalio;

/** A block in a system; a subsystem block holds the contained system. */
public class Block extends Element2
{
    private String blockType;
    private Subsystem subsystem;

    public Block(String name, String blockType)
    {
        super(name);
        this.blockType = blockType;
    }

    public String getBlockType()
    {
        return blockType;
    }

    public void setBlockType(String blockType)
    {
        this.blockType = blockType;
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    public void setSubsystem(Subsystem subsystem)
    {
        this.subsystem = subsystem;
        if (subsystem != null)
        {
            subsystem.setBlock(this);
        }
    }
}
