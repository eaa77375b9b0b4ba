package jaltalio;

/** A state chart; holds states, transitions, junctions and text elements. */
public class Chart extends Element
{
    public Chart(String name)
    {
        super(name);
    }
}
