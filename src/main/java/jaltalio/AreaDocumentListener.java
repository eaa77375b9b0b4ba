/*
 * Edits of the element-type area are applied to the filter while the controller is enabled.
 */
package jaltalio;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AreaDocumentListener implements DocumentListener {

	private final AttributePanelController controller;

	AreaDocumentListener(AttributePanelController controller) {
		this.controller = controller;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		changed();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changed();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		changed();
	}

	private void changed() {
		if (controller.isEnabled()) {
			controller.applyFilter();
		}
	}
}
