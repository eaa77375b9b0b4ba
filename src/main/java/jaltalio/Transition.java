package jaltalio;

/** A plain transition inside one chart level. */
public class Transition extends TransitionBase
{
    public Transition(String label, Element2 source, Element2 destination)
    {
        super(label, source, destination);
    }
}
