package jaltalio;

/** A block in a system; a subsystem block holds the contained system. */
public class Block extends Element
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

    /** The name with line breaks shown as spaces. */
    public String getDisplayName()
    {
        String name = getName();
        return name == null ? "" : name.replaceAll("[\\r\\n]+", " ");
    }

    /** The system the block sits in. */
    public Subsystem getOwner()
    {
        for (Element e = ModelUtils.up(this); e != null; e = ModelUtils.up(e))
        {
            if (e instanceof Subsystem)
            {
                return (Subsystem) e;
            }
            if (e instanceof Block && ((Block) e).getSubsystem() != null)
            {
                return ((Block) e).getSubsystem();
            }
        }
        return null;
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
