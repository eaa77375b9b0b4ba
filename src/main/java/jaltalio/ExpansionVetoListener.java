/*
 * Cancels expand and collapse on the trees it is attached to whenever the panel's synchronizer
 * reports expansion as not allowed, by throwing ExpandVetoException so that JTree drops the
 * change.
 */
package jaltalio;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class ExpansionVetoListener implements TreeWillExpandListener {

	final ModelDiffPanel owner;
	
	ExpansionVetoListener(ModelDiffPanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Collapse is guarded by the same check as expand.
	 */
	@Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
		if (! this.owner.selectionManager.isExpansionAllowed()) {
			throw new ExpandVetoException(event);
		}
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		if (! this.owner.selectionManager.isExpansionAllowed()) {
			throw new ExpandVetoException(event);
		}
	}
};
