/*
 * Matches diff nodes by a case-insensitive substring search across contributor path, target path
 * and registered attribute names. Null or empty filter text lets every node through.
 */
package jaltalio;

import java.util.Iterator;

public final class TextElementFilter implements ElementFilter {

	private String filterText = "";

	public boolean matches(DiffNode node) {
		// Both sides are lowercased with the messages locale. A node with a null path skips
		// filtering and passes. Example: the text "Gain" matches the path "/m/gain1".
		if (filterText != null && filterText.length() > 0 && node.getContributorPath() != null && node.getTargetPath() != null) {
			return node.getContributorPath().toLowerCase(Messages.getInstance().getLocale()).contains(filterText.toLowerCase(Messages.getInstance().getLocale()))
					|| node.getTargetPath().toLowerCase(Messages.getInstance().getLocale()).contains(filterText.toLowerCase(Messages.getInstance().getLocale())) || matchesAttributeNames(node);
		} else {
			return true;
		}
	}

	private boolean matchesAttributeNames(DiffNode node) {
		// A node with no registered ElementInfo cannot match by attribute name.
		final ElementInfo einfo = ElementInfoRegistry.getInstance().getInfo(node);
		if (einfo != null) {
			for (Iterator it = einfo.getAttributes().iterator(); it.hasNext();) {
				final AttributeEntry ae = (AttributeEntry) it.next();
				if (ae.getName().toLowerCase(Messages.getInstance().getLocale()).contains(filterText.toLowerCase(Messages.getInstance().getLocale()))) {
					return true;
				}
			}
		}
		return false;
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	@Override
	public boolean accept(Object o) {
		return matches((DiffNode) o);
	}
}
