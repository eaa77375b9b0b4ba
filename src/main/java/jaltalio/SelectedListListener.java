/*
 * Any change of the selected attributes re-links the steps, so Next follows whether any are chosen.
 */
package jaltalio;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class SelectedListListener implements ListDataListener {

	private final AttributeImportWizard wizard;

	SelectedListListener(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void intervalAdded(ListDataEvent e) {
		wizard.linkSteps();
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		wizard.linkSteps();
	}

	@Override
	public void contentsChanged(ListDataEvent e) {
		wizard.linkSteps();
	}
}
