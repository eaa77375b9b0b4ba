/*
 * Puts the focus into the file field whenever the file step is shown.
 */
package jaltalio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShowListener extends ComponentAdapter {

	private final AttributeImportWizard wizard;

	ShowListener(AttributeImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		wizard.fileField.requestFocusInWindow();
	}
}
