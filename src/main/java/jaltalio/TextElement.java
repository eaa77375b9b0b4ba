package jaltalio;

/** A chart item described by its text (function, data, event, ...). */
public class TextElement extends Element implements SourceElement
{
    private String text;

    public TextElement(String name, String text)
    {
        super(name);
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public String getSourceText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
