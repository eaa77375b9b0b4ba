/*
 * Actions of the import wizard's buttons: browse for the file, add the attributes under the
 * selected tree nodes, add all, remove the selected list entries, remove all.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.TreePath;

import com.ensoftcorp.component.l10n.messages.ComponentMessageKeys;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

class WizardIcons {

	/**
	 * All five are built in the constructor around one wizard, whose fields and methods they call
	 * directly.
	 */
	final Action browseAction, addAction, addAllAction, removeAction, removeAllAction;

	WizardIcons(final AttributeImportWizard wizard) {
		browseAction = new AbstractAction(Messages.getString(ComponentMessageKeys.browse)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final JFileChooser chooser = new JFileChooser();
				// The chooser lists only files with the af or xml extension.
				chooser.setFileFilter(new FileNameExtensionFilter(Messages.getString(MessageKeys.af_import_file_filter), "af", "xml"));
				// Cancelling the chooser leaves the file field untouched.
				if (chooser.showOpenDialog(wizard) == JFileChooser.APPROVE_OPTION) {
					wizard.fileField.setText(chooser.getSelectedFile().getPath());
				}
			}
		};
		addAction = new AbstractAction(Messages.getString(MessageKeys.af_import_add)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final TreePath[] paths = wizard.attrTree.getSelectionPaths();
				// getSelectionPaths gives null when nothing is selected, and then nothing is
				// collected and the tree is not refreshed; otherwise the tree is refreshed once,
				// after all nodes.
				if (paths != null) {
					for (TreePath path : paths) {
						wizard.collectAttributes((AttributeNode) path.getLastPathComponent());
					}
					wizard.refreshTree();
				}
			}
		};
		addAllAction = new AbstractAction(Messages.getString(MessageKeys.af_import_add_all)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Guarded so that a tree without a model, or one whose root is not an
				// AttributeNode, does nothing.
				if (wizard.attrTree.getModel() != null && wizard.attrTree.getModel().getRoot() instanceof AttributeNode) {
					wizard.collectAttributes((AttributeNode) wizard.attrTree.getModel().getRoot());
					wizard.refreshTree();
				}
			}
		};
		removeAction = new AbstractAction(Messages.getString(MessageKeys.af_import_remove)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedValuesList returns a new list, so removing attributes inside the loop
				// does not disturb the iteration.
				final List selected = wizard.selectedList.getSelectedValuesList();
				for (Iterator it = selected.iterator(); it.hasNext();) {
					wizard.removeAttribute((AttributeNode) it.next());
				}
				wizard.refreshTree();
			}
		};
		removeAllAction = new AbstractAction(Messages.getString(MessageKeys.af_import_remove_all)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Always removes the first entry, so the loop ends only when removeAttribute takes
				// that entry out of selectedModel.
				while (!wizard.selectedModel.isEmpty()) {
					wizard.removeAttribute((AttributeNode) wizard.selectedModel.get(0));
				}
				wizard.refreshTree();
			}
		};
	}
}
