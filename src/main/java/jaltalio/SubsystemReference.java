package jaltalio;

/** Element standing for a subsystem whose contents live in the referenced block. */
public class SubsystemReference extends Element
{
    private final Block referencedBlock;

    public SubsystemReference(String name, Block referencedBlock)
    {
        super(name);
        this.referencedBlock = referencedBlock;
    }

    public Block getReferencedBlock()
    {
        return referencedBlock;
    }
}
