/*
 * Base of a step-by-step dialog: a header with the current step's title and icon, the steps'
 * panels in a card layout and Back / Next / Finish / Cancel buttons. Back returns along the
 * visited steps, Next follows the current step's next link. Finish runs onFinish and closes the
 * window, Cancel runs clearResult and closes it. Step changes fire the "step" property.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

public abstract class WizardPanel extends JPanel {

	/**
	 * Each step's panel is a card named by its id, so showStep switches pages by id.
	 */
	private final CardLayout cards = new CardLayout();
	private final JPanel stepPanel = new JPanel(cards);
	private final JLabel stepTitle = new JLabel();
	private final JLabel wizardIcon = new JLabel();
	private final JButton backButton = new JButton(Messages.getString(MessageKeys.wizard_back));
	private final JButton nextButton = new JButton(Messages.getString(MessageKeys.wizard_next));
	private final JButton finishButton = new JButton(Messages.getString(MessageKeys.wizard_finish));
	private final JButton cancelButton = new JButton(Messages.getString(MessageKeys.wizard_cancel));
	/**
	 * Stack of the steps left by Next, newest first; Back pops from it.
	 */
	private final Deque history = new ArrayDeque();
	private List steps = new ArrayList();
	private WizardStep currentStep;
	private String title = "";

	protected WizardPanel() {
		super(new BorderLayout());
		final JPanel header = new JPanel(new BorderLayout());
		header.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		header.add(stepTitle, BorderLayout.CENTER);
		header.add(wizardIcon, BorderLayout.LINE_END);
		final JPanel north = new JPanel(new BorderLayout());
		north.add(header, BorderLayout.CENTER);
		north.add(new JSeparator(), BorderLayout.PAGE_END);

		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(finishButton);
		buttons.add(cancelButton);
		final JPanel south = new JPanel(new BorderLayout());
		south.add(new JSeparator(), BorderLayout.PAGE_START);
		south.add(buttons, BorderLayout.CENTER);

		add(north, BorderLayout.PAGE_START);
		add(stepPanel, BorderLayout.CENTER);
		add(south, BorderLayout.PAGE_END);

		backButton.addActionListener(e -> back());
		nextButton.addActionListener(e -> next());
		finishButton.addActionListener(e -> finish());
		cancelButton.addActionListener(e -> cancel());
		// Finish starts disabled and only setFinishEnabled changes it; updateButtons leaves it
		// alone.
		finishButton.setEnabled(false);
		// With no current step and an empty history, this disables Back and Next until a step is
		// shown.
		updateButtons();
	}

	public abstract void onFinish();

	public abstract void clearResult();

	public void setSteps(List steps) {
		// The copy decides which steps showStep accepts, so later edits to the caller's list do
		// not change it.
		this.steps = new ArrayList(steps);
		for (Iterator it = steps.iterator(); it.hasNext();) {
			final WizardStep step = (WizardStep) it.next();
			stepPanel.add(step.panel, step.id);
		}
	}

	public List getSteps() {
		return steps;
	}

	public WizardStep getCurrentStep() {
		return currentStep;
	}

	/**
	 * Shows the step and fires "step"; a step that is not one of the set steps is refused.
	 */
	public void showStep(WizardStep step) {
		// WizardStep does not override equals, so only the very instances passed to setSteps are
		// accepted.
		if (!steps.contains(step)) {
			throw new IllegalArgumentException("Unknown wizard step: " + (step == null ? null : step.id));
		}
		final WizardStep old = currentStep;
		currentStep = step;
		cards.show(stepPanel, step.id);
		updateHeader();
		updateButtons();
		// PropertyChangeSupport fires nothing when old and new are the same step, so showing the
		// current step again notifies no listener.
		firePropertyChange("step", old, step);
	}

	public void addStepListener(PropertyChangeListener listener) {
		addPropertyChangeListener("step", listener);
	}

	public void next() {
		if (currentStep != null && currentStep.getNext() != null) {
			// Pushed before showStep, so the updateButtons call inside it already sees a non-empty
			// history and enables Back.
			history.push(currentStep);
			showStep(currentStep.getNext());
		}
	}

	public void back() {
		if (!history.isEmpty()) {
			// The popped step is shown without pushing the current one: after steps A, B, C the
			// stack holds B over A, and Back shows B, leaving only A.
			showStep((WizardStep) history.pop());
		}
	}

	void finish() {
		onFinish();
		closeWindow();
	}

	void cancel() {
		clearResult();
		closeWindow();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		// Before the panel sits in a dialog only the field changes; showDialog later uses it as
		// the dialog title.
		final Window window = SwingUtilities.getWindowAncestor(this);
		if (window instanceof JDialog) {
			((JDialog) window).setTitle(title);
		}
	}

	public void setIcon(Icon icon) {
		wizardIcon.setIcon(icon);
	}

	public void setFinishEnabled(boolean enabled) {
		finishButton.setEnabled(enabled);
	}

	public boolean isFinishEnabled() {
		return finishButton.isEnabled();
	}

	/**
	 * Shows the wizard in a modal dialog over the owner's window and returns once it is closed.
	 * Closing the dialog by its frame counts as Cancel.
	 */
	public void showDialog(Component owner) {
		// A null owner gives a dialog with no owner window.
		final JDialog dialog = new JDialog(owner == null ? null : SwingUtilities.getWindowAncestor(owner), title);
		dialog.setModal(true);
		// Closing by the frame is left to the listener below, so it runs cancel and clearResult
		// before the window is disposed.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				cancel();
			}
		});
		dialog.setContentPane(this);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until finish or cancel disposes the window.
		dialog.setVisible(true);
	}

	final void updateHeader() {
		if (currentStep == null) {
			return;
		}
		// A null title shows as empty.
		final String text = currentStep.getTitle() == null ? "" : currentStep.getTitle();
		// Titles with a newline become HTML, with '&' escaped before '<' so the new entities are
		// not escaped again: "A & B\nStep" gives "<html>A &amp; B<br>Step</html>".
		stepTitle.setText(text.indexOf('\n') < 0 ? text
				: "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
		stepTitle.setIcon(currentStep.getIcon());
	}

	final void updateButtons() {
		// Back needs a visited step, and Next needs a current step with a next link.
		backButton.setEnabled(!history.isEmpty());
		nextButton.setEnabled(currentStep != null && currentStep.getNext() != null);
	}

	private void closeWindow() {
		final Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			// Disposing the window ends a modal showDialog call; a panel in no window is left as
			// it is.
			window.dispose();
		}
	}
}
