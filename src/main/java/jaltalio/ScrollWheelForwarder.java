/*
 * Re-dispatches each wheel event it receives to the one scroll pane given at construction, so
 * turning the wheel over any column scrolls that pane.
 */
package jaltalio;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollPane;

class ScrollWheelForwarder implements MouseWheelListener {
	final JScrollPane scrollPane;
	final ModelDiffPanel owner;
	
	ScrollWheelForwarder(ModelDiffPanel owner, JScrollPane scrollPane) {
		this.owner = owner;
		this.scrollPane = scrollPane;
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		scrollPane.dispatchEvent(e);
	}
}
