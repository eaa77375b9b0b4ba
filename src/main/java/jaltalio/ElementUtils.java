package jaltalio;

/** Rules on element kinds used when merge actions are built. */
public final class ElementUtils
{
    private ElementUtils()
    {
    }

    /**
     * Whether the element can be copied as one unit with everything inside it: blocks (with their
     * subsystems), charts and annotations. Lines, ports, systems and chart items depend on their
     * surroundings and are not.
     */
    public static boolean isCopyable(Element element)
    {
        return element instanceof Block || element instanceof Chart || element instanceof Annotation;
    }

    /**
     * Whether a chart item can only exist inside a chart or state. Data, events and messages may
     * also live at machine level, so they need no parent.
     */
    public static boolean requiresParent(Element element)
    {
        return !(element instanceof Data || element instanceof Event || element instanceof Message);
    }
}
