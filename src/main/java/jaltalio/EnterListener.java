/*
 * Enter in the file field moves on to the next step when the file step allows it.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnterListener implements ActionListener {

	private final AttributeImportWizard wizard;

	EnterListener(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (wizard.getCurrentStep() == wizard.fileStep && wizard.isStepValid(wizard.fileStep)) {
			wizard.next();
		}
	}
}
