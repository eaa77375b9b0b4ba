package jaltalio;

/** A model element as seen by the merge nodes: the element plus its path in the model. */
public class ModelElement
{
    private final Element2 element;

    public ModelElement(Element2 element)
    {
        this.element = element;
    }

    public Element2 getElement()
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
