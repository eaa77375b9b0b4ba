package jaltalio;

/** A model element carrying source text that can be shown in a content pane. */
public interface SourceElement
{
    String getSourceText();
}
