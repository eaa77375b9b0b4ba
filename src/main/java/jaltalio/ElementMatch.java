/*
 * A pair of matched elements: the element that was looked up (source) and its counterpart in the
 * other model (target).
 */
package jaltalio;

public class ElementMatch
{
    private final Element sourceElement;
    private final Element targetElement;

    public ElementMatch(Element sourceElement, Element targetElement)
    {
        this.sourceElement = sourceElement;
        this.targetElement = targetElement;
    }

    public Element getSourceElement()
    {
        return sourceElement;
    }

    public Element getTargetElement()
    {
        return targetElement;
    }
}
