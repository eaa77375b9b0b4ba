package jaltalio;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTextArea;

/**
 * Copies the state of an AttributePanel into its filter and keeps an enabled flag, which starts
 * false. applyFilter sets include or exclude mode from the include option, then replaces the
 * element types with wildcard-reduced entries.
 */
class AttributePanelController {

	final AttributePanel panel;
	boolean enabled;

	AttributePanelController(AttributePanel panel) {
		this.panel = panel;
		this.enabled = false;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void applyFilter() {
		panel.filter.setMode(panel.includeOption.isSelected() ? FilterMode.Include : FilterMode.Exclude);
		// The LinkedHashSet keeps entries in first-seen order and merges types that reduce to the
		// same key, so the filter gets one entry per key.
		final Set keys = new LinkedHashSet();
		final List elems = panel.getElementTypes();
		for (Iterator it = elems.iterator(); it.hasNext();) {
			String elem = (String) it.next();
			final String reduced = WildcardUtil.reduce(elem);
			if (AttributePanel.log.isDebugEnabled() && !elem.equals(reduced)) {
				AttributePanel.log.debug("Reduced wildcard Element Type '" + elem + "' to '" + reduced + "'");
			}
			keys.add(reduced);
		}
		panel.filter.setElementTypes(keys);
	}

	void bindArea(JTextArea area) {
		// Text area edits reach a listener that holds this controller.
		area.getDocument().addDocumentListener(new AreaDocumentListener(this));
	}

}
