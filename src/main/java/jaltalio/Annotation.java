package jaltalio;

/** A text or image annotation placed in a system. */
public class Annotation extends Element
{
    private final ElementType elementType;
    private PortRef ownerRef;

    public Annotation(String name, ElementType elementType)
    {
        super(name);
        this.elementType = elementType;
    }

    public ElementType getElementType()
    {
        return elementType;
    }

    /** Reference to the owner the annotation belongs to. */
    public PortRef getOwnerRef()
    {
        return ownerRef;
    }

    public void setOwnerRef(PortRef ownerRef)
    {
        this.ownerRef = ownerRef;
    }
}
