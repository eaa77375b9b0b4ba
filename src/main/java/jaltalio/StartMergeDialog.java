/*
 * Builds the start window where the user chooses comparison or merge mode, picks left, right and
 * optional base models, and in merge mode picks where the output goes, before pressing the start
 * button. The constructor builds the help pane, the logo, the input grid from createInputPanel and
 * the start button. It then picks the mode from preferences, allowing merge only when the edition
 * permits it, by clicking the matching radio so that its listeners run. fieldsByRow maps each Role
 * to its pane, and the path accessors, the start-button check and the mode-dependent strategies
 * all work through it. Mode-only widgets sit in two-card panels that showPanelsFor flips, and two
 * static helpers build source filters from preferences.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.Edition;
import com.ensoftcorp.product.simmerge.ExitStatus;
import com.ensoftcorp.product.simmerge.Launcher;
import com.ensoftcorp.product.simmerge.OperationMode;
import com.ensoftcorp.product.simmerge.SimMerge;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartMergeDialog extends JFrame
{
	static final Logger log = LoggerFactory.getLogger(StartMergeDialog.class);

	/**
	 * Shared by every model field and every extra-component cell, so all rows line up with the
	 * same padding.
	 */
	private static final Insets cellInsets = new Insets(1, 5, 2, 0);

	/**
	 * Its icon follows the getting-started preference through updateExpandIcon, and its action is
	 * an ExpandAction bound to this dialog.
	 */
	final JButton expandButton;
	/**
	 * Starts disabled; only updateStartButton enables it, once every required pane holds a valid
	 * selection.
	 */
	private final JButton startButton;
	OutputModelPane baseField, leftField, rightField;
	OutputModelPane outputField;
	JRadioButton otherFileRadio;
	private JLabel stepLabel;

	/**
	 * Initial paths passed in by the caller, used to fill the rows and their tooltips. Each may be
	 * null.
	 */
	final String basePath, leftPath, rightPath, outputPath;

	/** maps Role to model pane */
	private final Map fieldsByRow = new HashMap();

	final JLabel iconLabel = new JLabel();
	final ModelHighlighter labelHelper = new ModelHighlighter(this);
	/**
	 * Read by updateModelModes and allModelsReady to decide which panes act as output and which
	 * must be ready. The code here only reads it.
	 */
	OperationMode operationMode;
	private JEditorPane helpPane;
	/**
	 * Computed once from the licensed edition when the dialog is built. It decides whether the
	 * merge radio can be chosen at all.
	 */
	private final boolean teamEdition = Edition.allowsMerge(com.ensoftcorp.product.simmerge.LicenseManager.getInstance().getEdition());
	JRadioButton comparisonRadio;
	JRadioButton mergeRadio;
	/**
	 * Card panels that hold merge-only widgets. showPanelsFor switches their visible card.
	 */
	List mergePanels = new ArrayList();
	/**
	 * Card panels that hold comparison-only widgets, handled the same way as mergePanels.
	 */
	List comparisonPanels = new ArrayList();
	/**
	 * One listener instance is shared by the left, right and output panes.
	 */
	private DocumentListener documentListener = new DocumentChangeListener(this);
	private final ModelListener modelListener = pane -> updateStartButton();

	public StartMergeDialog(String basePath, String leftPath, String rightPath, String outputPath)
	{
		// Registration happens first, before any component is built.
		SimMerge.registerFrame(this);
		this.basePath = basePath;
		this.leftPath = leftPath;
		this.rightPath = rightPath;
		this.outputPath = outputPath;

		setTitle(Messages.getString(MessageKey.start_merge_dlg_compare_title,
			Launcher.getProductName()));
		// Both sizes are supplied so the platform can choose the best fit for the title bar and
		// the task switcher.
		setIconImages(Arrays.asList(
			IconLoader.getIcon("simdiff_16.png").getImage(),
			IconLoader.getIcon("simdiff_32.png").getImage()));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// menu bar
		setJMenuBar(new EditMenuBar().createMenuBar());

		expandButton = new JButton();
		updateExpandIcon();
		expandButton.setBorder(null);
		expandButton.setToolTipText(Messages.getString(MessageKey.tooltip_getting_started_btn));
		expandButton.addActionListener(new ExpandAction(this));

		// The help pane must exist before createHelpScrollPane wraps it and before loadHelpPage
		// fills it.
		helpPane = new JEditorPane("text/html", "");
		helpPane.setEditable(false);
		helpPane.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		HelpPaneStyler.install(helpPane);
		loadHelpPage();

		// top level panels
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new LogoPanel(), BorderLayout.NORTH);
		JScrollPane helpScroller = createHelpScrollPane();
		helpScroller.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
		getContentPane().add(helpScroller, BorderLayout.LINE_END);

		// The start button is built before createInputPanel, because that method adds it to the
		// grid and would otherwise add a null component.
		startButton = new JButton(Messages.getString(MessageKey.start_merge_dlg_start_button));
		Color startColor = new Color(51, 153, 0);
		startButton.setBackground(startColor);
		startButton.setForeground(Color.WHITE);
		StyleHelper.setButtonStyle(startButton, 1);
		startButton.setToolTipText(Messages.getString(MessageKey.start_merge_dlg_start_button_tooltip));
		startButton.setEnabled(false);
		// Disabled until the model selections become valid.
		startButton.addActionListener(new RunComparisonAction(this));

		getContentPane().add(createInputPanel(), BorderLayout.CENTER);

		// Bind and listener registration come after createInputPanel, so that every pane this
		// dialog owns already exists.
		ModelListenerBinder binder = new ModelListenerBinder();
		binder.bind(this);

		binder.addModelListener(modelListener);

		// Merge is restored only in team edition. A stored MERGE in any other edition falls back
		// to comparison, where the merge radio is disabled.
		if (teamEdition && readOperationMode() == OperationMode.MERGE)
			selectMergeMode();
		else
			selectComparisonMode();

		setResizable(true);

		// The extra 350 matches the preferred width of the help scroller, so with help shown on an
		// 800 layout the minimum width becomes 1150.
		int width = ((Boolean) Preferences.getInstance().gettingStartedVisible.getValue()).booleanValue()
			? getDialogWidth() + 350 : getDialogWidth();

		// The minimum is read from the layout before pack. The height gains 25 pixels of slack,
		// and the width is set to the computed value so the side help pane fits even though
		// getPreferredSize reports only the base width.
		Dimension minimumSize = getMinimumSize();
		setMinimumSize(new Dimension(width, minimumSize.height + 25));
		pack();
		DesktopUi.centerOnOwner(this);
	}

	final int getDialogWidth()
	{
		// Returns 900 on platforms that need a wider layout and 800 otherwise. Both
		// getPreferredSize and the constructor's minimum width use this value.
		return com.ensoftcorp.module.platform.Platform.needsWiderLayout() ? 900
			: 800;
	}

	final void updateExpandIcon()
	{
		// Shows the collapse icon while the getting-started help is visible and the expand icon
		// while it is hidden.
		if (((Boolean) Preferences.getInstance().gettingStartedVisible.getValue()).booleanValue())
			expandButton.setIcon(IconLoader.getIcon("collapse.png"));
		else
			expandButton.setIcon(IconLoader.getIcon("expand.png"));
	}

	private OperationMode readOperationMode()
	{
		// The stored text is matched case-insensitively against the enum names. A null or unknown
		// value, such as an empty string, logs a warning and falls back to COMPARISON.
		String value = (String) Preferences.getInstance().operationMode.getValue();

		if (OperationMode.COMPARISON.toString()
			.equalsIgnoreCase(value))
			return OperationMode.COMPARISON;
		if (OperationMode.MERGE.toString().equalsIgnoreCase(value))
			return OperationMode.MERGE;
		log.warn("Unexpected Operation Mode: " + value);
		return OperationMode.COMPARISON;
	}

	public String getModelPath(Role role)
	{
		// The row returned for the role is cast directly. A role with no row yields an empty path
		// only when the row has no file source or that source has no file.
		ModelPane row = (ModelPane) fieldsByRow.get(role);
		ModelFileSource source = row.getFileSource();
		// The empty string means no file is chosen, and hasBaseModel depends on exactly that
		// value.
		String res = "";
		if (source != null)
		{
			File file = source.getFile();
			res = (file == null) ? "" : file.getPath();
		}
		return res;
	}

	public void setModelPath(Role role, String modelPath)
	{
		// Delegates to the row, so whatever the row does with the path, including listener
		// callbacks, happens here.
		ModelPane row = (ModelPane) fieldsByRow.get(role);
		row.setPath(modelPath);
	}

	public String getSubsystemPath(Role role)
	{
		ModelPane row = (ModelPane) fieldsByRow.get(role);
		// Only SubsystemModelPane rows carry a subsystem path. Any other row logs an error and
		// yields an empty string.
		if (row instanceof SubsystemModelPane)
			return ((SubsystemModelPane) row).getSubsystemPath();
		else
			log.error("Trying to get the subsystem path for the output row.");
		return "";
	}

	public void setSubsystemPath(Role role, String subsystemPath)
	{
		ModelPane row = (ModelPane) fieldsByRow.get(role);
		// Rows that are not SubsystemModelPane are left unchanged, and an error is logged.
		if (row instanceof SubsystemModelPane)
			((SubsystemModelPane) row).setSubsystemPath(subsystemPath);
		else
			log.error("Subsystem path NOT set. " +
				"It's not possible to set the subsystem path for the output row.");
	}

	final void onOutputFileToggled()
	{
		// Strategies are updated before the output pane's active state. It becomes active only
		// when the other-file radio is selected.
		updateModelModes();
		outputField.setActive(otherFileRadio.isSelected());
	}

	final void updateModelModes()
	{
		// In merge mode with other file selected, left is INPUT and output is OUTPUT. In merge
		// mode with left as output, left becomes INPUT_OUTPUT and the output pane gets no
		// strategy. In comparison mode, left is INPUT and output has no strategy.
		if (operationMode == OperationMode.MERGE)
		{
			if (otherFileRadio.isSelected())
			{
				leftField.setStrategy(ModelMode.INPUT);
				outputField.setStrategy(ModelMode.OUTPUT);
			}
			else
			{
				leftField.setStrategy(ModelMode.INPUT_OUTPUT);
				outputField.setStrategy(null);
			}
		}
		else
		{
			leftField.setStrategy(ModelMode.INPUT);
			outputField.setStrategy(null);
		}

		// Re-checked here because the mode decides whether the output pane is required.
		updateStartButton();
	}

	/**
	 * Builds the comparison filter from three preference groups: added, changed and removed. A
	 * disabled group stays null. An enabled group becomes a File source holding the stored file
	 * path, or a Commands source holding the stored command text.
	 */
	static ComparisonFilter readComparisonSources()
	{
		ComparisonSource added = null;
		ComparisonSource changed = null;
		ComparisonSource removed = null;
		Preferences prefs = Preferences.getInstance();

		// The Boolean preference is unboxed by the if condition, so the cast alone is enough here.
		if ((Boolean) prefs.comparisonAddedEnabled.getValue())
		{
			if (((Boolean) prefs.comparisonAddedUseFile.getValue()).booleanValue())
			{
				added = new ComparisonSource(
					SourceKind.File, (String) prefs.comparisonAddedFile.getValue());
			}
			else
			{
				added = new ComparisonSource(
					SourceKind.Commands, (String) prefs.comparisonAddedCommands.getValue());
			}
		}
		if ((Boolean) prefs.comparisonChangedEnabled.getValue())
		{
			if (((Boolean) prefs.comparisonChangedUseFile.getValue()).booleanValue())
			{
				changed = new ComparisonSource(
					SourceKind.File, (String) prefs.comparisonChangedFile.getValue());
			}
			else
			{
				changed = new ComparisonSource(
					SourceKind.Commands, (String) prefs.comparisonChangedCommands.getValue());
			}
		}
		if ((Boolean) prefs.comparisonRemovedEnabled.getValue())
		{
			if (((Boolean) prefs.comparisonRemovedUseFile.getValue()).booleanValue())
			{
				removed = new ComparisonSource(
					SourceKind.File, (String) prefs.comparisonRemovedFile.getValue());
			}
			else
			{
				removed = new ComparisonSource(
					SourceKind.Commands, (String) prefs.comparisonRemovedCommands.getValue());
			}
		}

		// Any of the three arguments may be null when its group is disabled.
		return new ComparisonFilter(added, changed, removed);
	}

	/**
	 * Works like readComparisonSources but reads the merge-specific preferences, so the two modes
	 * keep separate filters.
	 */
	static ComparisonFilter readMergeSources()
	{
		ComparisonSource added = null;
		ComparisonSource changed = null;
		ComparisonSource removed = null;
		Preferences prefs = Preferences.getInstance();

		if ((Boolean) prefs.mergeAddedEnabled.getValue())
		{
			if (((Boolean) prefs.mergeAddedUseFile.getValue()).booleanValue())
			{
				added = new ComparisonSource(
					SourceKind.File, (String) prefs.mergeAddedFile.getValue());
			}
			else
			{
				added = new ComparisonSource(
					SourceKind.Commands, (String) prefs.mergeAddedCommands.getValue());
			}
		}
		if ((Boolean) prefs.mergeChangedEnabled.getValue())
		{
			if (((Boolean) prefs.mergeChangedUseFile.getValue()).booleanValue())
			{
				changed = new ComparisonSource(
					SourceKind.File, (String) prefs.mergeChangedFile.getValue());
			}
			else
			{
				changed = new ComparisonSource(
					SourceKind.Commands, (String) prefs.mergeChangedCommands.getValue());
			}
		}
		if ((Boolean) prefs.mergeRemovedEnabled.getValue())
		{
			if (((Boolean) prefs.mergeRemovedUseFile.getValue()).booleanValue())
			{
				removed = new ComparisonSource(
					SourceKind.File, (String) prefs.mergeRemovedFile.getValue());
			}
			else
			{
				removed = new ComparisonSource(
					SourceKind.Commands, (String) prefs.mergeRemovedCommands.getValue());
			}
		}

		// As in comparison mode, a disabled group is passed as null.
		return new ComparisonFilter(added, changed, removed);
	}

	protected JScrollPane createHelpScrollPane()
	{
		JScrollPane helpScroller = new JScrollPane(helpPane);
		helpScroller.setBorder(BorderFactory.createEmptyBorder());
		// The 350-pixel width is the same amount the constructor adds to the minimum width when
		// help is visible.
		helpScroller.setPreferredSize(new Dimension(350, 100));
		// Starts hidden or shown according to the getting-started preference. A listener given
		// this dialog and the scroller is registered on that same preference.
		helpScroller.setVisible((Boolean) Preferences.getInstance().gettingStartedVisible.getValue());

		Preferences.getInstance().gettingStartedVisible.addChangeListener(
			new PaneVisibilityListener(this, helpScroller));
		return helpScroller;
	}

	/**
	 * A fixed-height invisible box, used to reserve vertical space in the grid.
	 */
	private static Component createVerticalSpacer(int height)
	{
		return Box.createRigidArea(new Dimension(0, height));
	}

	/**
	 * A fixed-width invisible box, used to hold a column open at a minimum width.
	 */
	private static Component createHorizontalSpacer(int width)
	{
		return Box.createRigidArea(new Dimension(width, 0));
	}

	JPanel createInputPanel()
	{
		// Lays the form out on one GridBag grid. Column 0 holds labels, column 1 onwards holds
		// fields, and the Left, Right and Base rows follow in that order. Components left at the
		// default gridx are placed after the previous component in the same row.
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 5));

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		panel.add(
			createStepLabel(
				Messages.getString(MessageKey.startmerge_lbl_step_select_mode)),
			constraints);

		GridLayout layout = new GridLayout(0, 1);
		layout.setVgap(5);
		JPanel operationModePanel = new JPanel(layout);
		comparisonRadio = new JRadioButton(
			Messages.getString(MessageKey.operation_mode_comparison));
		comparisonRadio.setToolTipText(
			Messages.getString(MessageKey.tooltip_operation_mode_comparison));
		operationModePanel.add(comparisonRadio);
		mergeRadio = new JRadioButton(
			Messages.getString(MessageKey.operation_mode_merge));
		mergeRadio.setToolTipText(
			Messages.getString(MessageKey.tooltip_operation_mode_merge));
		operationModePanel.add(mergeRadio);
		// Must run after both radios exist, because it groups them and may disable the merge
		// radio.
		setupOperationModes();

		OperationModeListener operationModeListener =
			new OperationModeListener(this);
		mergeRadio.addActionListener(operationModeListener);
		comparisonRadio.addActionListener(operationModeListener);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets.left = 10;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		panel.add(operationModePanel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// The 150-pixel spacer holds column 0 open so the row labels below have room.
		panel.add(createHorizontalSpacer(150), constraints);

		constraints = new GridBagConstraints();
		constraints.gridwidth = 2;
		constraints.gridx = 2;
		constraints.gridy = 1;
		// weightx 1 makes this glue absorb extra width, which keeps the mode radios on the left
		// and the icon on the right.
		constraints.weightx = 1;
		panel.add(Box.createHorizontalGlue(), constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridheight = 2;
		panel.add(iconLabel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridwidth = 1;
		constraints.gridx = 5;
		constraints.gridy = 0;
		panel.add(createHorizontalSpacer(100), constraints);

		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.gridwidth = 2;
		constraints.gridheight = 2;
		constraints.insets = new Insets(0, 0, 0, 2);
		// REMAINDER replaces the gridwidth of 2 set above, so the getting-started panel takes all
		// columns left in the row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(new GettingStartedPanel(this), constraints);

		constraints = new GridBagConstraints();
		constraints.insets = new Insets(0, 0, 4, 0);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(
			createStepLabel(
				Messages.getString(MessageKey.startmerge_lbl_step_select_files)),
			constraints);

		JLabel leftLabel = new JLabel(Messages.getString(MessageKey.lbl_model_target));

		// Each model row follows the same steps: add it to the grid, attach listeners, set the
		// initial INPUT strategy, record it in fieldsByRow, and register it with labelHelper under
		// its role.
		leftField = new SubsystemModelPane(Role.Left);
		addModelRow(
			panel, leftField, leftLabel,
			Messages.getString(MessageKey.tooltip_textfield_left_desc), leftPath);
		leftField.addDocumentListener(documentListener);
		leftField.addModelListener(modelListener);
		leftField.setStrategy(ModelMode.INPUT);
		fieldsByRow.put(Role.Left, leftField);
		labelHelper.addHoverListenerRecursive(leftField.getPaneComponent(), Role.Left);
		labelHelper.addHoverListener(leftLabel, Role.Left);

		JLabel rightLabel = new JLabel(Messages.getString(MessageKey.lbl_model_contrib));

		rightField = new SubsystemModelPane(Role.Right);
		addModelRow(
			panel, rightField, rightLabel,
			Messages.getString(MessageKey.tooltip_textfield_right_desc), rightPath);
		rightField.addDocumentListener(documentListener);
		rightField.addModelListener(modelListener);
		rightField.setStrategy(ModelMode.INPUT);
		fieldsByRow.put(Role.Right, rightField);
		labelHelper.addHoverListenerRecursive(rightField.getPaneComponent(), Role.Right);
		labelHelper.addHoverListener(rightLabel, Role.Right);

		// One SwapAction serves both rows. Each row still needs its own button, because a Swing
		// component can have only one parent.
		SwapAction swapAction = new SwapAction(this);
		JButton swapButton = new JButton(IconLoader.getIcon("swap_16.png"));
		swapButton.addActionListener(swapAction);
		swapButton.setToolTipText(Messages.getString(MessageKey.tooltip_swap_models));
		leftField.getButtonPanel().add(swapButton);

		swapButton = new JButton(IconLoader.getIcon("swap_16.png"));
		swapButton.addActionListener(swapAction);
		swapButton.setToolTipText(Messages.getString(MessageKey.tooltip_swap_models));
		rightField.getButtonPanel().add(swapButton);

		JLabel baseLabel = new JLabel(Messages.getString(MessageKey.lbl_model_base));

		baseField = new SubsystemModelPane(Role.Base,
			Messages.getString(MessageKey.hint_base_textfield));
		addModelRow(
			panel, baseField, baseLabel,
			Messages.getString(MessageKey.tooltip_textfield_base_desc),
			basePath);
		baseField.setStrategy(ModelMode.INPUT);
		fieldsByRow.put(Role.Base, baseField);
		labelHelper.addHoverListener(baseField.getPaneComponent().getEditor(),
			Role.Base);
		labelHelper.addHoverListener(baseLabel, Role.Base);

		// Placed in the row after Base, starting at column 1 under the fields.
		BaseModelPanel baseModelsPanel = new BaseModelPanel(this);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridwidth = 2;
		constraints.insets.left = 10;
		constraints.anchor = GridBagConstraints.WEST;
		panel.add(baseModelsPanel, constraints);

		ComparisonOptionsPanel comparisonOptionsPanel =
			new ComparisonOptionsPanel(this);
		constraints = new GridBagConstraints();
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.CENTER;
		panel.add(comparisonOptionsPanel, constraints);
		// The wrapper takes the options panel over, since a Swing component has one parent. It is
		// shown only in comparison mode.
		addSwitchableComponent(
			panel, comparisonOptionsPanel, constraints, OperationMode.COMPARISON);

		constraints = new GridBagConstraints();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(Box.createHorizontalGlue(), constraints);

		JLabel mergeOutputLabel = new JLabel(
			Messages.getString(MessageKey.startmerge_lbl_save_merge_output_to));
		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.EAST;
		panel.add(mergeOutputLabel, constraints);
		addSwitchableComponent(
			panel, mergeOutputLabel, constraints, OperationMode.MERGE);

		// The two output radios and the output row are merge-only, so each is wrapped in a
		// switchable card panel.
		JRadioButton leftModelRadio = new JRadioButton(
			Messages.getString(MessageKey.startmerge_lbl_left_model));
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets.left = 10;
		constraints.insets.top = 4;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(leftModelRadio, constraints);
		addSwitchableComponent(
			panel, leftModelRadio, constraints, OperationMode.MERGE);

		otherFileRadio = new JRadioButton(
			Messages.getString(MessageKey.startmerge_lbl_other_model_file));
		otherFileRadio.setToolTipText(
			Messages.getString(MessageKey.tooltip_textfield_output_desc));
		// A supplied output path replaces the generic tooltip, so the user can see the target
		// before choosing it.
		if (outputPath != null)
			otherFileRadio.setToolTipText(outputPath);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets.left = 10;
		panel.add(otherFileRadio, constraints);
		addSwitchableComponent(
			panel, otherFileRadio, constraints, OperationMode.MERGE);

		// Merge Output radio buttons
		ButtonGroup radioGroup = new ButtonGroup();
		radioGroup.add(leftModelRadio);
		radioGroup.add(otherFileRadio);
		// Writing back into the left model is the default merge output. That is why outputField
		// starts inactive below.
		leftModelRadio.setSelected(true);

		outputField = new OutputModelPane(Role.Output);
		outputField.addDocumentListener(documentListener);
		// The output row has no label. addModelRow places it one column to the right and wraps it
		// as merge-only.
		addModelRow(
			panel, outputField, null,
			Messages.getString(MessageKey.tooltip_textfield_output_desc),
			outputPath);
		outputField.setActive(false);
		fieldsByRow.put(Role.Output, outputField);
		labelHelper.addHoverListener(outputField.getPaneComponent().getEditor(),
			Role.Output);
		labelHelper.addHoverListener(otherFileRadio, Role.Output);
		otherFileRadio.addActionListener(
			new OtherFileRadioListener(this));

		leftModelRadio.addActionListener(
			new LeftModelRadioListener(this));

		constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(0, 0, 4, 0);
		// Its text is later swapped by applyOperationMode to match the current mode.
		stepLabel = createStepLabel(
			Messages.getString(MessageKey.startmerge_lbl_step_begin_comparison));
		panel.add(stepLabel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets.left = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(startButton, constraints);

		constraints = new GridBagConstraints();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		// weighty 1 gives this spacer all extra height, which keeps the form pinned to the top
		// when the window grows.
		constraints.weighty = 1;
		panel.add(createVerticalSpacer(10), constraints);

		constraints = new GridBagConstraints();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(Box.createVerticalGlue(), constraints);
		return panel;
	}

	private void addSwitchableComponent(
		JPanel panel, JComponent c, GridBagConstraints constraints,
		OperationMode componentMode)
	{
		// The two cards are the real component and an empty label. CardLayout sizes itself to its
		// largest card, so hiding a component keeps its space and the grid does not jump when the
		// mode changes.
		JPanel switchablePanel = new JPanel(new CardLayout());
		switchablePanel.add(c, "component");
		switchablePanel.add(new JLabel(""), "emptyLabel");
		// Any mode other than COMPARISON is filed with the merge panels.
		if (componentMode == OperationMode.COMPARISON)
			comparisonPanels.add(switchablePanel);
		else
			mergePanels.add(switchablePanel);
		panel.add(switchablePanel, constraints);
	}

	void showPanelsFor(OperationMode mode)
	{
		// For each mode, its own panels show their component while the other mode's panels show
		// the empty card. Any other mode value changes nothing.
		switch (mode)
		{
			case COMPARISON:
				for (JPanel comparisonPanel : (List<JPanel>) comparisonPanels)
					((CardLayout) comparisonPanel.getLayout())
						.show(comparisonPanel, "component");
				for (JPanel mergePanel : (List<JPanel>) mergePanels)
					((CardLayout) mergePanel.getLayout())
						.show(mergePanel, "emptyLabel");
				break;
			case MERGE:
				for (JPanel mergePanel : (List<JPanel>) mergePanels)
					((CardLayout) mergePanel.getLayout())
						.show(mergePanel, "component");
				for (JPanel comparisonPanel : (List<JPanel>) comparisonPanels)
					((CardLayout) comparisonPanel.getLayout())
						.show(comparisonPanel, "emptyLabel");
				break;
		}
	}

	private void setupOperationModes()
	{
		ButtonGroup radioGroup = new ButtonGroup();
		// Without team edition the merge radio stays out of the group, is disabled, and is
		// relabelled with the edition it needs.
		if (teamEdition)
			radioGroup.add(mergeRadio);
		else
		{
			mergeRadio.setEnabled(false);
			mergeRadio.setText(
				Messages.getString(MessageKey.operation_mode_merge) + " " +
					Messages.getString(MessageKey.requires_edition,
						Edition.TEAM.getDisplayName())
			);
		}
		radioGroup.add(comparisonRadio);
		// Comparison is preselected. The constructor may still click merge afterwards.
		comparisonRadio.setSelected(true);
	}

	JLabel createStepLabel(String text)
	{
		JLabel label = new JLabel(text);
		// Step headings share a bold heading style and a fixed colour set below.
		StyleHelper.applyStyle(label, "font: bold $h3.regular.font");
		label.setForeground(new Color(0, 0x39, 0x5A));
		return label;
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		// The width always comes from getDialogWidth, whatever the content asks for. Only the
		// height follows the layout.
		size.width = getDialogWidth();
		return size;
	}

	protected void applyOperationMode(OperationMode mode)
	{
		// Updates the step heading, the start-button tooltip and the window title together, so all
		// three name the same mode. Any other mode value changes nothing.
		switch (mode)
		{
			case COMPARISON:
				stepLabel.setText(
					Messages.getString(MessageKey.startmerge_lbl_step_begin_comparison));
				startButton.setToolTipText(
					Messages.getString(MessageKey.start_merge_dlg_start_button_compare_tooltip));
				setTitle(Messages.getString(MessageKey.start_merge_dlg_compare_title,
					Launcher.getProductName()));
				break;
			case MERGE:
				stepLabel.setText(
					Messages.getString(MessageKey.startmerge_lbl_step_begin_merge));
				startButton.setToolTipText(
					Messages.getString(MessageKey.start_merge_dlg_start_button_tooltip));
				setTitle(Messages.getString(MessageKey.start_merge_dlg_title,
					Launcher.getProductName()));
				break;
		}
	}

	final void updateStartButton()
	{
		// Called again by updateModelModes whenever the required set of panes may have changed.
		startButton.setEnabled(allModelsReady());
	}

	private boolean allModelsReady()
	{
		// A capacity of 4 covers the most panes that can be required: left, right, base and
		// output.
		List panes = new ArrayList(4);
		panes.add(leftField);
		panes.add(rightField);
		// Base is required only once a path is entered, and output only in merge mode with other
		// file selected. For example, comparison mode with an empty base checks only left and
		// right.
		if (hasBaseModel())
			panes.add(baseField);
		if (operationMode == OperationMode.MERGE && otherFileRadio.isSelected())
			panes.add(outputField);

		for (Iterator i = panes.iterator(); i.hasNext();)
		{
			ModelPane pane = (ModelPane) i.next();
			// A pane fails if its selection is null or not valid. The first failure ends the check
			// early.
			if (pane.getSelection() == null || !pane.getSelection().isValid())
				return false;
		}
		return true;
	}

	final boolean hasBaseModel()
	{
		// True for any non-empty path, whether or not that file exists.
		return !getModelPath(Role.Base).equals("");
	}

	void loadHelpPage()
	{
		// Looks under the install directory in docs/mergemode, using the locale of the message
		// bundle.
		File overviewFile = findOverviewFile(
			new File(SimMerge.getInstallDir(),
				"docs" + File.separatorChar + "mergemode"),
			Messages.getInstance().getLocale());
		try
		{
			helpPane.setPage(overviewFile.toURI().toURL());
		}
		catch (Exception e)
		{
			log.warn("Unable to load HTML Help page; clearing panel");
			// Any failure, including a missing overview.html, leaves an empty help pane instead of
			// an error.
			helpPane.setText(null);
		}
	}

	File findOverviewFile(File parentDir, Locale locale)
	{
		// Both arguments are required, and null throws IllegalArgumentException before any file is
		// touched.
		if (parentDir == null)
			throw new IllegalArgumentException("parentDir cannot be null");
		if (locale == null)
			throw new IllegalArgumentException("locale cannot be null");

		// English goes straight to overview.html. Another language, such as de, first tries
		// overview_de.html and falls back with a warning if no such file exists.
		if (!locale.getLanguage().equals(Locale.ENGLISH.getLanguage()))
		{
			String overviewLocaleFileName =
				"overview_" + locale.getLanguage() + ".html";
			File overviewLocaleFile = new File(parentDir, overviewLocaleFileName);
			if (overviewLocaleFile.isFile())
				return overviewLocaleFile;

			log.warn("'" + overviewLocaleFileName +
				"' doesn't exist; using 'overview.html' instead");
		}

		// This fallback is returned without checking that it exists. loadHelpPage handles the
		// failure if it does not.
		return new File(parentDir, "overview.html");
	}

	/**
	 * Adds the given row combining a label and a model combobox into the input
	 * panel
	 */
	public void addModelRow(JPanel panel, ModelPane row, JLabel label,
		String labelTooltip, String labelHelperPath)
	{
		// The output row starts at column 2 and spans 4 columns, while the others start at column
		// 1 and span 5. Both end at column 6, so the fields line up on the right.
		boolean output = row.getRole().equals(Role.Output);

		int fieldX = output ? 2 : 1;
		int fieldW = output ? 4 : 5;

		if (label != null)
		{
			// When a path is given, it replaces the descriptive tooltip on both the label and the
			// field. The output row has no label, so its field always keeps the descriptive
			// tooltip.
			if (labelHelperPath != null)
				labelTooltip = labelHelperPath;
			label.setToolTipText(labelTooltip);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.EAST;
			panel.add(label, constraints);
		}

		PaneComponent combo = row.getPaneComponent();
		combo.setToolTipText(labelTooltip);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = fieldX;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.gridwidth = fieldW;
		constraints.insets = cellInsets;
		// The output field and its buttons are merge-only, so they are wrapped in switchable card
		// panels.
		if (output)
			addSwitchableComponent(panel, combo, constraints, OperationMode.MERGE);
		else
			panel.add(combo, constraints);

		GridBagConstraints partConstraints = new GridBagConstraints();
		partConstraints.anchor = GridBagConstraints.WEST;
		{
			if (output)
				addSwitchableComponent(
					panel, row.getButtonPanel(), partConstraints, OperationMode.MERGE);
			else
				panel.add(row.getButtonPanel(), partConstraints);
		}

		partConstraints = new GridBagConstraints();
		partConstraints.anchor = GridBagConstraints.WEST;
		partConstraints.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER on this spacer ends the grid row, so the next component starts a new line.
		panel.add(createHorizontalSpacer(30), partConstraints);

		partConstraints = new GridBagConstraints();
		partConstraints.fill = GridBagConstraints.HORIZONTAL;
		partConstraints.anchor = GridBagConstraints.WEST;
		partConstraints.gridx = fieldX;
		partConstraints.gridwidth = GridBagConstraints.REMAINDER;
		partConstraints.insets = cellInsets;
		// The row's extra component sits on its own line under the field, from the same starting
		// column to the right edge.
		panel.add(row.getExtraComponent(), partConstraints);
	}

	@Override
	public void dispose()
	{
		// Closing the window also lands here because of DISPOSE_ON_CLOSE. The window is hidden and
		// the launcher is finished with SUCCESS.
		setVisible(false);
		Launcher.finish(ExitStatus.SUCCESS);
	}

	public void selectMergeMode()
	{
		// doClick fires the radio's action listeners just as a real click would, so the mode
		// listener runs. The constructor calls this only in team edition, where the radio is
		// enabled.
		mergeRadio.doClick();
	}

	public void selectComparisonMode()
	{
		// Also fires the mode listener, even when comparison is already preselected.
		comparisonRadio.doClick();
	}

	public void selectOtherFileMode()
	{
		// Fires both the other-file listener and the radio group change, just as a user click
		// would.
		otherFileRadio.doClick();
	}

	final void refreshState()
	{
		// Delegates entirely to ViewHelper.refresh. The dialog keeps no state of its own for this.
		ViewHelper.refresh();
	}
}
