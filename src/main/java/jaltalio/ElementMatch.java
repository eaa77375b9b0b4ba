/*
 * A pair of matched elements: one in the target (source side of the merge) and its counterpart in
 * the contributor.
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
