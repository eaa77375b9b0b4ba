/*
 * The Object overload casts its argument and delegates to the typed overload, which returns the
 * node's own children array; the filter goes to the superclass.
 */
package jaltalio;

/**
 * Supplies the children of {@link DiffNode} elements, filtered by the given element filter.
 */
public class ElementChildProvider extends TreeProvider {

	public ElementChildProvider(ElementFilter visibleFilter) {
		super(visibleFilter);
	}

	public DiffNode[] getChildren(DiffNode element) {
		return element.getChildren();
	}

	@Override
	public Object[] getChildren(Object element) {
		return getChildren((DiffNode) element);
	}
}
