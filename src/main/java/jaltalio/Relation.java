package jaltalio;

/** One edge of an element: the line, the port it attaches to here and the element at the far end. */
public class Relation
{
    private final Line line;
    private final PortRef portRef;
    private final PortRef otherEnd;

    public Relation(Line line, PortRef portRef, PortRef otherEnd)
    {
        this.line = line;
        this.portRef = portRef;
        this.otherEnd = otherEnd;
    }

    public Line getLine()
    {
        return line;
    }

    public PortRef getPortRef()
    {
        return portRef;
    }

    public PortRef getOtherEnd()
    {
        return otherEnd;
    }
}
