/*
 * Element-type filter edited in an AttributePanel: a mode and a set of wildcard element types.
 * In Include mode only matching types pass, in Exclude mode matching types are dropped.
 */
package jaltalio;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ImportSettings {

	private FilterMode mode = FilterMode.Exclude;
	private final Set elementTypes = new LinkedHashSet();

	public FilterMode getMode() {
		return mode;
	}

	public void setMode(FilterMode mode) {
		this.mode = mode;
	}

	public Set getElementTypes() {
		return elementTypes;
	}

	public void setElementTypes(Collection types) {
		elementTypes.clear();
		elementTypes.addAll(types);
	}

	public boolean accepts(String elementType) {
		boolean listed = false;
		for (Iterator it = elementTypes.iterator(); it.hasNext() && !listed;) {
			listed = WildcardUtil.matches((String) it.next(), elementType);
		}
		return mode == FilterMode.Include ? listed : !listed;
	}
}
