package jaltalio;

/** A signal line from a source port to a destination port. */
public class Line extends Element
{
    private PortRef sourcePort;
    private PortRef destinationPort;

    public Line(String name, PortRef sourcePort, PortRef destinationPort)
    {
        super(name);
        this.sourcePort = sourcePort;
        this.destinationPort = destinationPort;
    }

    public PortRef getSourcePort()
    {
        return sourcePort;
    }

    public PortRef getDestinationPort()
    {
        return destinationPort;
    }

    public void setSourcePort(PortRef sourcePort)
    {
        this.sourcePort = sourcePort;
    }

    public void setDestinationPort(PortRef destinationPort)
    {
        this.destinationPort = destinationPort;
    }

    /** The end the line starts at. */
    public PortRef getSource()
    {
        return sourcePort;
    }

    /** The end the line leads to. */
    public PortRef getTarget()
    {
        return destinationPort;
    }

    /** Name of the model holding the line; "" for a line in no model. */
    public String getModelName()
    {
        SystemElement model = ModelUtils.getRootSystem(this);
        return model == null ? "" : model.getName();
    }

    public Block getSourceBlock()
    {
        return sourcePort == null ? null : sourcePort.getBlock();
    }

    public Block getDestinationBlock()
    {
        return destinationPort == null ? null : destinationPort.getBlock();
    }

    public PortRef getDestination()
    {
        return destinationPort;
    }

    /** The port by which a line is addressed: its source port. */
    public PortRef getPortRef()
    {
        return sourcePort;
    }

    /** The block the line starts at. */
    public Block getBlock()
    {
        return getSourceBlock();
    }

    /** An unnamed line is labelled by its ends, e.g. "In1:1 -> Gain:1". */
    @Override
    public String getLabel()
    {
        if (getName() != null && !getName().isEmpty())
        {
            return getName();
        }
        return end(sourcePort) + " -> " + end(destinationPort);
    }

    private static String end(PortRef ref)
    {
        return ref == null || ref.getBlock() == null ? "?" : ref.getBlock().getName() + ":" + ref.getPort().getNumber();
    }
}
