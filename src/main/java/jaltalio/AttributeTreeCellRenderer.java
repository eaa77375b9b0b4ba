/*
 * Tree renderer of the import wizard: the node's name with an icon for its kind.
 */
package jaltalio;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class AttributeTreeCellRenderer extends DefaultTreeCellRenderer {

	private final AttributeImportWizard wizard;

	AttributeTreeCellRenderer(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The default renderer sets the text, the selection colors and its leaf or folder icon;
		// the switch only replaces the icon.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof AttributeNode) {
			switch (((AttributeNode) value).getKind()) {
			case BLOCK:
				setIcon(wizard.blockIcon);
				break;
			case SIMULINK:
			// Simulink and root nodes share the model icon.
			case ROOT:
				setIcon(wizard.modelIcon);
				break;
			case STATEFLOW:
				setIcon(wizard.chartIcon);
				break;
			case ATTRIBUTE:
				setIcon(wizard.attrFilterIcon);
				break;
			// Any other kind keeps the default icon set by the superclass.
			default:
				break;
			}
		}
		return this;
	}
}
