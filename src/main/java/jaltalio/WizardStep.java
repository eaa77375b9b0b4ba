/*
 * One page of a WizardPanel: an id, the page's panel, a title (lines split by '\n'), an optional
 * icon and the step that Next leads to (null disables Next).
 */
package jaltalio;

import javax.swing.Icon;
import javax.swing.JPanel;

public class WizardStep {

	public final String id;
	final JPanel panel;
	private final WizardPanel wizard;
	private String title = "";
	private Icon icon;
	private WizardStep next;

	public WizardStep(WizardPanel wizard, String id, JPanel panel) {
		this.wizard = wizard;
		this.id = id;
		this.panel = panel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		wizard.updateHeader();
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
		wizard.updateHeader();
	}

	public WizardStep getNext() {
		return next;
	}

	public static void setNext(WizardStep step, WizardStep next) {
		step.next = next;
		step.wizard.updateButtons();
	}
}
