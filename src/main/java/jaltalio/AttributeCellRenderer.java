/*
 * List renderer of the wizard's selected attributes: "parent / attribute" with the attribute icon.
 */
package jaltalio;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class AttributeCellRenderer extends DefaultListCellRenderer {

	private final AttributeImportWizard wizard;

	AttributeCellRenderer(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The default renderer first sets the colors, the font and the value's toString text, so
		// only the text and icon are replaced below.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof AttributeNode) {
			final AttributeNode attr = (AttributeNode) value;
			final AttributeNode parent = attr.getOriginalParent();
			// A missing or root original parent shows the attribute alone; otherwise, for example,
			// parent Gain and attribute Value give "Gain / Value". The original parent is used so
			// the label stays the same while the attribute sits detached in the selection.
			setText(parent == null || parent.getKind() == NodeKind.ROOT ? attr.toString() : parent + " / " + attr);
			setIcon(wizard.attrFilterIcon);
		}
		return this;
	}
}
