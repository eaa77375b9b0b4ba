/*
 * Collapses the owner panel's target tree at its currently selected paths by building a fresh
 * CollapseTreeAction for each event and passing the event on.
 */
package jaltalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CollapseAllAction extends AbstractAction {
	
	final ModelDiffPanel owner;
	
	CollapseAllAction(ModelDiffPanel owner, String title, Icon icon) {
		super(title, icon);
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		new CollapseTreeAction(this.owner.targetTree, this.owner.targetTree.getSelectionPaths())
					.actionPerformed(event);
	}
}
