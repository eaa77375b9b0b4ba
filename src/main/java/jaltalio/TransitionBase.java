package jaltalio;

/** A chart transition from a source to a destination item (either may be absent). */
public abstract class TransitionBase extends Element
{
    private Element source;
    private Element destination;

    protected TransitionBase(String label, Element source, Element destination)
    {
        super(label);
        this.source = source;
        this.destination = destination;
    }

    public Element getSource()
    {
        return source;
    }

    public Element getDestination()
    {
        return destination;
    }

    public void setSource(Element source)
    {
        this.source = source;
    }

    public void setDestination(Element destination)
    {
        this.destination = destination;
    }
}
