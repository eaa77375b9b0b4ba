package jaltalio;

/** A plain transition inside one chart level. */
public class Transition extends TransitionBase
{
    public Transition(String label, Element source, Element destination)
    {
        super(label, source, destination);
    }
}
