package jaltalio;

import java.util.Set;

/** Turns an element's raw text into the text a content pane shows. */
public final class ContentFormatter
{
    private static final String TAB = "    ";

    private ContentFormatter()
    {
    }

    /** Binary files are described instead of shown; text gets unix line ends and tabs as spaces. */
    public static String format(ContentPane pane, Set<PaneOption> options, FileElement element)
            throws TaskException
    {
        if (element.isBinary())
        {
            return "Binary file: " + element.getFile().getName() + " (" + element.getFile().length()
                    + " bytes)";
        }
        return normalize(element.getText());
    }

    public static String format(ContentPane pane, Set<PaneOption> options, SourceElement source)
    {
        return normalize(source.getSourceText());
    }

    /** Text elements (scripts, functions, notes) can have their text highlighted. */
    public static boolean isHighlightable(Element element)
    {
        return element instanceof TextElement;
    }

    static String normalize(String text)
    {
        if (text == null)
        {
            return "";
        }
        return text.replace("\r\n", "\n").replace('\r', '\n').replace("\t", TAB);
    }
}
