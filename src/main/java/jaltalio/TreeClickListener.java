/*
 * Toggles the audit state of the row under a mouse click. It finds the DiffNode at the click
 * point, skips misses and nodes the edition does not allow auditing, and runs an AuditToggleAction
 * with the opposite of the node's enabled flag.
 */
package jaltalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

class TreeClickListener extends MouseAdapter {

	final DiffTreeModel context;
	final ModelDiffPanel owner;
	
	TreeClickListener(ModelDiffPanel owner, DiffTreeModel context) {
		super();
		this.owner = owner;
		this.context = context;
	}
	
	@Override
    public void mouseClicked(MouseEvent event) {
        if (!(event.getSource() instanceof JTree)) {
            return;
        }

        JTree tree = (JTree) event.getSource();
        TreePath selPath = tree.getPathForLocation(event.getX(), event
                .getY());
        if (selPath == null)
            return;

        DiffNode node = (DiffNode) selPath.getLastPathComponent();
            
        if (!Edition.isAuditable(node))
            return;

        // A node with no registry info counts as disabled, so a click on it enables it.
        boolean wasEnabled = false;
        ElementInfo info = ElementInfoRegistry.getInstance().getInfo(node);
        if (info != null)
        	wasEnabled = info.isEnabled();
        	
        // The action is handed the panel's target tree rather than the clicked tree, and it is run
        // directly with a null event.
        AuditToggleAction action = new AuditToggleAction(context,
                !wasEnabled, false, owner.targetTree, selPath);
        action.actionPerformed(null);
    }
}
