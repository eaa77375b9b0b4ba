/*
 * Edits an ImportSettings filter: include/exclude option and one element type per line. The
 * controller is enabled only after the filter's values are loaded, so loading writes nothing back.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AttributePanel extends JPanel {

	static final Logger log = LoggerFactory.getLogger(AttributePanel.class);

	/**
	 * The filter being edited, which the controller writes back into.
	 */
	final ImportSettings filter;
	final JRadioButton includeOption = new JRadioButton(FilterMode.Include.name());
	final JRadioButton excludeOption = new JRadioButton(FilterMode.Exclude.name());
	/**
	 * Eight rows by thirty columns, with one element type per line.
	 */
	private final JTextArea area = new JTextArea(8, 30);
	final AttributePanelController controller;

	AttributePanel(ImportSettings filter) {
		super(new BorderLayout());
		this.filter = filter;
		final ButtonGroup group = new ButtonGroup();
		group.add(includeOption);
		group.add(excludeOption);
		final JPanel options = new JPanel();
		options.add(includeOption);
		options.add(excludeOption);
		add(options, BorderLayout.PAGE_START);
		add(new JScrollPane(area), BorderLayout.CENTER);

		// The controller is created and the listeners are added before any values are loaded; each
		// listener checks isEnabled, so filling the widgets below writes nothing back.
		controller = new AttributePanelController(this);
		controller.bindArea(area);
		includeOption.addActionListener(e -> apply());
		excludeOption.addActionListener(e -> apply());

		// Any mode other than Include, null included, selects Exclude.
		includeOption.setSelected(filter.getMode() == FilterMode.Include);
		excludeOption.setSelected(filter.getMode() != FilterMode.Include);
		final StringBuilder sb = new StringBuilder();
		for (Iterator it = filter.getElementTypes().iterator(); it.hasNext();) {
			// Every type ends with a newline, so the trailing empty line is dropped again by
			// getElementTypes.
			sb.append(it.next()).append('\n');
		}
		area.setText(sb.toString());
		// Enabled last, so from here on each edit or option change reaches applyFilter.
		controller.setEnabled(true);
	}

	private void apply() {
		if (controller.isEnabled()) {
			controller.applyFilter();
		}
	}

	/**
	 * The area's non-blank lines, trimmed, in order.
	 */
	List getElementTypes() {
		final List types = new ArrayList();
		// Lines are trimmed and blank ones skipped, so " Gain \n\nSum\n" reads back as [Gain,
		// Sum]; trim also strips a trailing carriage return.
		for (String line : area.getText().split("\n")) {
			if (!line.trim().isEmpty()) {
				types.add(line.trim());
			}
		}
		return types;
	}
}
