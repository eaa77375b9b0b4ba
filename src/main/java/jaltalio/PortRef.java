package jaltalio;

/** A reference from a line end to a port. */
public class PortRef
{
    private final Port port;

    public PortRef(Port port)
    {
        this.port = port;
    }

    public Port getPort()
    {
        return port;
    }

    /** The model object referenced. */
    public Element getModel()
    {
        return port;
    }

    public Block getBlock()
    {
        return port == null ? null : port.getBlock();
    }

    @Override
    public String toString()
    {
        return port == null ? "" : ModelUtils.getFullPath(port.getBlock()) + ":" + port.getName();
    }
}
