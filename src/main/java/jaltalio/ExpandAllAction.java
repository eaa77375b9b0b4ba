/*
 * Expands the owner panel's target tree at its currently selected paths by building a fresh
 * ExpandTreeAction for each event and passing the event on.
 */
package jaltalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExpandAllAction extends AbstractAction {
	
	final ModelDiffPanel owner;
	
	ExpandAllAction(ModelDiffPanel owner, String title, Icon icon) {
		super(title, icon);
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		new ExpandTreeAction(this.owner.targetTree, 
				this.owner.targetTree.getSelectionPaths())
					.actionPerformed(event);
	}
}
