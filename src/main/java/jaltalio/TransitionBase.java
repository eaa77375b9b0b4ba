package jaltalio;

/** A chart transition from a source to a destination item (either may be absent). */
public abstract class TransitionBase extends Element2
{
    private Element2 source;
    private Element2 destination;

    protected TransitionBase(String label, Element2 source, Element2 destination)
    {
        super(label);
        this.source = source;
        this.destination = destination;
    }

    public Element2 getSource()
    {
        return source;
    }

    public Element2 getDestination()
    {
        return destination;
    }

    public void setSource(Element2 source)
    {
        this.source = source;
    }

    public void setDestination(Element2 destination)
    {
        this.destination = destination;
    }
}
