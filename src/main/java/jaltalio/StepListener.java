/*
 * On every step change of the import wizard, re-evaluates whether Finish is allowed.
 */
package jaltalio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class StepListener implements PropertyChangeListener {

	private final AttributeImportWizard wizard;

	StepListener(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		wizard.refreshNext();
	}
}
