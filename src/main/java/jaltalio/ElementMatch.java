/*
 * A pair of matched elements: the element that was looked up (source) and its counterpart in the
 * other model (target).
 */
package jaltalio;

public class ElementMatch
{
    private final Element2 sourceElement;
    private final Element2 targetElement;

    public ElementMatch(Element2 sourceElement, Element2 targetElement)
    {
        this.sourceElement = sourceElement;
        this.targetElement = targetElement;
    }

    public Element2 getSourceElement()
    {
        return sourceElement;
    }

    public Element2 getTargetElement()
    {
        return targetElement;
    }
}
