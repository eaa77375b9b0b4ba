package jaltalio;

/** A transition crossing chart levels. */
public class SuperTransition extends TransitionBase
{
    public SuperTransition(String label, Element2 source, Element2 destination)
    {
        super(label, source, destination);
    }
}
