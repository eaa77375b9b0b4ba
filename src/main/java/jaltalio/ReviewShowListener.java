/*
 * When the review step is shown: suggests a name if none is entered yet, then re-checks Finish.
 */
package jaltalio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ReviewShowListener extends ComponentAdapter {

	private final AttributeImportWizard wizard;

	ReviewShowListener(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		if (wizard.nameField.getText().isEmpty() && wizard.sourceFile != null) {
			wizard.suggestName();
		}
		wizard.refreshNext();
		wizard.nameField.requestFocusInWindow();
	}
}
