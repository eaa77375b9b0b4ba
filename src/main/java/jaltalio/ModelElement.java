package jaltalio;

/** A model element as seen by the merge nodes: the element plus its path in the model. */
public class ModelElement
{
    private final Element element;

    public ModelElement(Element element)
    {
        this.element = element;
    }

    public Element getElement()
    {
        return element;
    }

    public String getPath()
    {
        return ModelUtils.getFullPath(element);
    }

    @Override
    public String toString()
    {
        return getPath();
    }
}
