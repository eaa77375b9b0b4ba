/*
 * Re-checks Finish on every edit of the name field.
 */
package jaltalio;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Forwards insertions, removals and attribute changes alike to the wizard's refreshNext, so the
 * wizard re-evaluates its navigation after any edit of the watched document; this listener keeps
 * no state of its own.
 */
class NameFieldListener implements DocumentListener {

	private final AttributeImportWizard wizard;

	NameFieldListener(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		wizard.refreshNext();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		wizard.refreshNext();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		wizard.refreshNext();
	}
}
