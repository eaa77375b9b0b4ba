package jaltalio;

/** A transition crossing chart levels. */
public class SuperTransition extends TransitionBase
{
    public SuperTransition(String label, Element source, Element destination)
    {
        super(label, source, destination);
    }
}
