/*
 * Shows two models side by side as five aligned tree columns: diff number, target, a narrow center
 * column, contributor and, in the merge edition only, an audit column, under a header row of
 * labels and navigation buttons. Every pane shares one vertical scroll model, taken from the
 * rightmost visible pane, and the other panes forward wheel events to that pane. Selection,
 * expansion listeners and the expansion veto all go through one TreeSelectionSynchronizer built
 * over the five trees. As a registered element-info and model-change listener, the panel refreshes
 * changed nodes in the contributor and target models, then gives both trees one common preferred
 * size.
 */
package jaltalio;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ensoftcorp.module.util.Pair;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

public class ModelDiffPanel extends JPanel implements ElementInfoListener, ModelChangeListener {

	static final Logger logger = LoggerFactory.getLogger(ModelDiffPanel.class);

	/**
	 * Kept as a field because buildLayout reads its horizontal bar height for a bottom inset; it
	 * never shows bars and scrolls only through the shared vertical model.
	 */
	private final JScrollPane leftScrollPane;

	/**
	 * Package-private so the helper listeners and actions in this package can reach the target
	 * tree and the synchronizer; the columns run left to right in grid columns 0 to 4 in this
	 * field order: left, target, center, contributor, audit.
	 */
	final DiffNumberTree leftTree;
	final ModelTree targetTree;
	final CenterTree centerTree;
	private final ModelTree contributorTree;
	final AuditTree auditTree;
	
	/**
	 * Both buttons exist even when buildLayout leaves them out of the header, so the getters and
	 * setButtonsEnabled still work on them.
	 */
	private final JButton nextButton = new JButton(IconLoader.getIcon("arrowDown_16.png")); //$NON-NLS-1$
	private final JButton prevButton = new JButton(IconLoader.getIcon("arrowUp_16.png")); //$NON-NLS-1$
	
	final TreeSelectionSynchronizer selectionManager;
	
	/**
	 * Field initializers run before the constructor body, so these actions capture this panel
	 * before the trees exist; they read targetTree only when performed, and by then it is set.
	 */
	final Action expandAllAction = new ExpandAllAction(this, ExpandTreeAction.NAME,
																													ExpandTreeAction.ICON);
	final Action collapseAllAction = new CollapseAllAction(this, CollapseTreeAction.NAME, 
																															CollapseTreeAction.ICON);

	/**
	 * Set only by setModel; the model-taking constructor leaves it null.
	 */
	private ElementTreeModel model = null;
	/**
	 * Draws the diff-number column; setRendererMode can switch its mode after construction.
	 */
	private DiffNumberRenderer nodeRenderer = new DiffNumberRenderer();

	/**
	 * Builds each tree with its no-argument constructor; setModel can later put all five onto one
	 * ElementTreeModel.
	 */
	public ModelDiffPanel(DiffTreeModel context) {

		leftTree = new DiffNumberTree();
		targetTree = new ModelTree();
		centerTree = new CenterTree();
		contributorTree = new ModelTree();
		auditTree = new AuditTree();
		
		// Neither bar is shown here; buildLayout replaces its vertical model so this column
		// scrolls with the others.
		leftScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		leftScrollPane.setViewport(new DiffNumberViewport());
		leftScrollPane.setViewportView(leftTree);
		
		// Created before buildLayout runs, because buildLayout registers PanelSelectionListener on
		// it and the veto listener consults it.
		selectionManager = new TreeSelectionSynchronizer(targetTree, centerTree, contributorTree, auditTree, leftTree);
		
		buildLayout(context, false);
	}
	
	/**
	 * Same wiring as the first constructor, but every tree starts on the given model; hideIcons
	 * goes to the cell renderers and, when true, drops the navigation buttons from the header.
	 */
	public ModelDiffPanel(DiffTreeModel context, TreeModel model, boolean hideIcons) {

		leftTree = new DiffNumberTree(model);
		targetTree = new ModelTree(model);
		centerTree = new CenterTree(model);
		contributorTree = new ModelTree(model);
		auditTree = new AuditTree(model);
		
		leftScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		leftScrollPane.setViewport(new DiffNumberViewport());
		leftScrollPane.setViewportView(leftTree);
		
		selectionManager = new TreeSelectionSynchronizer(targetTree, centerTree, contributorTree, auditTree, leftTree);
		
		buildLayout(context, hideIcons);
	}

	/**
	 * Called once from each constructor, after the trees, the left scroll pane and the
	 * synchronizer exist. It configures the trees, wires their listeners, links the scroll models
	 * and registers with both registries. It then fills grid row 0 with headers and row 1 with the
	 * scroll panes.
	 */
	private void buildLayout(DiffTreeModel context, boolean hideIcons) {
		
		// Read once here; it decides whether the audit column and its header icon are added, which
		// pane owns the vertical bar, and how wheel scrolling is routed.
		final boolean isMergeEdition = Edition.isMergeEdition();

		leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		targetTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		centerTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		contributorTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		auditTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		// With this off, a selection change does not expand the selected path's ancestors, so
		// selecting never expands a tree by itself.
		leftTree.setExpandsSelectedPaths(false);
		targetTree.setExpandsSelectedPaths(false);
		centerTree.setExpandsSelectedPaths(false);
		contributorTree.setExpandsSelectedPaths(false);
		auditTree.setExpandsSelectedPaths(false);

		leftTree.setCellRenderer(nodeRenderer);
		
		// Each model renderer is handed the opposite side's tree rather than its own.
		ModelTreeCellRenderer targetRenderer = new ModelTreeCellRenderer(ModelRole.Target, contributorTree, hideIcons);
		ModelTreeCellRenderer contributorRenderer = new ModelTreeCellRenderer(ModelRole.Contributor, targetTree, hideIcons);
		DiffTreeCellRenderer centerRenderer = new DiffTreeCellRenderer(hideIcons);
		
		targetTree.setCellRenderer(targetRenderer);
		centerTree.setCellRenderer(centerRenderer);
		contributorTree.setCellRenderer(contributorRenderer);
		
		auditTree.setCellRenderer(new AuditTreeCellRenderer());

		// Turn off toggling of expansion by clicking
		leftTree.setToggleClickCount(0);
		targetTree.setToggleClickCount(0);
		centerTree.setToggleClickCount(0);
		contributorTree.setToggleClickCount(0);
		auditTree.setToggleClickCount(0);
		
		// One listener watches UI replacement on the three narrow columns, the same trees whose
		// indents and expand icons configureTreeUI changes just below; those settings live on the
		// UI delegate and would not carry over to a new one.
		TreeUIChangeListener uiChangeListener = new TreeUIChangeListener(this);
		centerTree.addPropertyChangeListener("UI", uiChangeListener); //$NON-NLS-1$
		auditTree.addPropertyChangeListener("UI", uiChangeListener); //$NON-NLS-1$
		leftTree.addPropertyChangeListener("UI", uiChangeListener); //$NON-NLS-1$
		
		// Zero indents and no expand or collapse icons make every row start at the left edge,
		// whatever its depth.
		configureTreeUI(leftTree);
		configureTreeUI(centerTree);
		configureTreeUI(auditTree);

		ModelTreeMouseListener targetMouseListener = new ModelTreeMouseListener(
				context, ModelRole.Target);
		ModelTreeMouseListener contributorMouseListener = new ModelTreeMouseListener(
				context, ModelRole.Contributor);
		targetTree.addMouseListener(targetMouseListener);
		contributorTree.addMouseListener(contributorMouseListener);

		// Veto expanding and collapsing while the selection manager disallows it
		ExpansionVetoListener expansionVetoListener = new ExpansionVetoListener(this);
		// The model trees get no veto listener; only the left, center and audit trees are guarded.
		leftTree.addTreeWillExpandListener(expansionVetoListener);
		centerTree.addTreeWillExpandListener(expansionVetoListener);
		auditTree.addTreeWillExpandListener(expansionVetoListener);

		CenterTreeMouseHandler centerTreeMouseHandler = new CenterTreeMouseHandler();

		// In merge mode (a window with an output model) the center tree is editable, and its editor
		// is built with the same renderer instance the tree uses to draw its cells.
		centerTree.setCellEditor(new DiffTreeCellEditor(context, centerRenderer));
		centerTree.setEditable(context.hasOutput());
		centerTree.addMouseMotionListener(centerTreeMouseHandler);
		centerTree.addMouseListener(centerTreeMouseHandler);
		
		auditTree.addMouseListener(new TreeClickListener(this, context));

		JScrollPane leftTreeScrollPane = leftScrollPane;

		JScrollPane targetTreeScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		targetTreeScrollPane.setViewport(new ModelTreeViewport());
		targetTreeScrollPane.setViewportView(targetTree);
		
		JScrollPane centerTreeScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The width is the diff icon width plus 4, so a 16-pixel icon would give a 20-pixel
		// column.
		centerTreeScrollPane.setViewport(new FixedWidthViewport(DiffIcons.getIconSize().width + 4));
		centerTreeScrollPane.setViewportView(centerTree);

		JScrollPane contributorTreeScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		contributorTreeScrollPane.setViewport(new ModelTreeViewport());
		contributorTreeScrollPane.setViewportView(contributorTree);

		JScrollPane auditTreeScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		auditTreeScrollPane.setViewport(new FixedWidthViewport(AuditLabels.getIconSize().width + 4));
		auditTreeScrollPane.setViewportView(auditTree);
		
		// target and contributor trees share one horizontal scroll model
		targetTreeScrollPane.getHorizontalScrollBar().setModel(
				contributorTreeScrollPane.getHorizontalScrollBar().getModel());

		// The rightmost visible pane owns the vertical scroll bar; all other panes share its model
		JScrollPane syncedRtScrollPane = isMergeEdition ? auditTreeScrollPane
				: contributorTreeScrollPane;
		// Only this pane shows a vertical bar; every other pane was built with
		// VERTICAL_SCROLLBAR_NEVER.
		syncedRtScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		BoundedRangeModel rangeModel = syncedRtScrollPane.getVerticalScrollBar().getModel();
		
		// Outside the merge edition the contributor pane owns the model, so setting its own model
		// is a no-op, and the audit pane keeps its own model because it is never added.
		leftTreeScrollPane.getVerticalScrollBar().setModel(rangeModel);
		targetTreeScrollPane.getVerticalScrollBar().setModel(rangeModel);
		centerTreeScrollPane.getVerticalScrollBar().setModel(rangeModel);
		contributorTreeScrollPane.getVerticalScrollBar().setModel(rangeModel);

		// Built-in wheel scrolling stays on only in the owner pane: the contributor pane outside
		// the merge edition, or the audit pane, left at its default, inside it.
		leftTreeScrollPane.setWheelScrollingEnabled(false);
		targetTreeScrollPane.setWheelScrollingEnabled(false);
		centerTreeScrollPane.setWheelScrollingEnabled(false);
		contributorTreeScrollPane.setWheelScrollingEnabled(!isMergeEdition);

		ScrollWheelForwarder wheelForwarder = new ScrollWheelForwarder(this, syncedRtScrollPane);
		leftTreeScrollPane.addMouseWheelListener(wheelForwarder);
		targetTreeScrollPane.addMouseWheelListener(wheelForwarder);
		centerTreeScrollPane.addMouseWheelListener(wheelForwarder);
		// The owner pane never gets the forwarder, since re-dispatching to that same pane would
		// reach the same listener again without end.
		if (isMergeEdition) {
			contributorTreeScrollPane.addMouseWheelListener(wheelForwarder);
		}

		// -----------------------------------------
		ElementInfoRegistry.getInstance().addListener(this);
		// Together with the element-info registration just above, this subscribes the panel to the
		// change callbacks implemented at the end of the class.
		ModelChangeRegistry.getInstance().addListener(this);
		// -----------------------------------------
		setLayout(new GridBagLayout());
		// The header row is gridy 0 and the tree row gridy 1; the columns are 0 diff number, 1
		// target, 2 center, 3 contributor and 4 audit.
		GridBagConstraints diffNumLabelConstraints = null;
		diffNumLabelConstraints = new GridBagConstraints();
		diffNumLabelConstraints.anchor = GridBagConstraints.SOUTHWEST;
		diffNumLabelConstraints.gridx = 0;
		diffNumLabelConstraints.gridy = 0;
		diffNumLabelConstraints.insets = new Insets(0, 5, 0, 0);
		
		// diff number column label
		add(new JLabel(Messages.getString(MessageKeys.lbl_diff_num)), diffNumLabelConstraints);

		// Output mode swaps both the label and the file name shown over the target column.
		String labelText = context.isOutputMode() ? Messages.getString(MessageKeys.lbl_model_output) : Messages.getString(MessageKeys.lbl_model_target);
		String fileName = context.isOutputMode() ? context.getSources().getOutputName() : context.getSources().getTargetName();

		JLabel titleLabel = new JLabel(labelText);
		MigLayout titleLayout = new MigLayout("gap 0! 0!, ins 0"); //$NON-NLS-1$
		JPanel titlePanel = new JPanel(titleLayout);
		
		// Caps the file-name label's minimum width; when there is no name, a right inset of 100 +
		// 15 = 115 pixels is used instead.
		int pMaxWidth = 100;
		
		// Left at the RELATIVE grid position, so it lands in the header row right after the
		// previous component, in column 1.
		GridBagConstraints titlePanelConstraints = new GridBagConstraints();
		
		// With a name, the label loses its last character and is split around the name: a label
		// Target: with the name a.xml becomes the three labels Target (, a.xml and ):.
		if (fileName != null && fileName.length() > 0) {
			labelText = labelText.substring(0, labelText.length() - 1); // remove trailing ":"
			labelText += " ("; //$NON-NLS-1$
			JLabel prefixLabel = new JLabel(labelText);
			titlePanel.add(prefixLabel);

			JLabel fileLabel = new JLabel(fileName);
			// The minimum width is the smaller of 100 and the natural width: a 240-pixel name may
			// shrink to 100 pixels with the full name kept in the tooltip, while a 60-pixel name
			// keeps 60.
			fileLabel.setMinimumSize(new Dimension(Math.min(pMaxWidth, fileLabel.getMinimumSize().width), fileLabel.getMinimumSize().height));
			fileLabel.setToolTipText(fileName);
			titlePanel.add(fileLabel);

			JLabel suffixLabel = new JLabel("):"); //$NON-NLS-1$
			titlePanel.add(suffixLabel);
		} else {
			titlePanel.add(titleLabel);
			titlePanelConstraints.insets = new Insets(0, 0, 0, pMaxWidth + 15);
		}
		
		titlePanelConstraints.anchor = GridBagConstraints.SOUTHWEST;
		titlePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		titlePanelConstraints.weightx = 1;
		
		add(titlePanel, titlePanelConstraints);
		
		// create the next/prev buttons here
		if (hideIcons || !context.getMergeOptions().isNavigationEnabled()) {
			// Without navigation, a 27-pixel vertical strut takes column 2, so the header row
			// keeps at least that height.
			GridBagConstraints strutConstraints = new GridBagConstraints();
			strutConstraints.gridx = 2;
			strutConstraints.gridy = 0;
			add(Box.createVerticalStrut(27), strutConstraints);
		} else {
			this.nextButton.setToolTipText(Messages.getString(MessageKeys.tooltip_document_btnNextMergeAction));
			this.prevButton.setToolTipText(Messages.getString(MessageKeys.tooltip_document_btnPrevMergeAction));
			JToolBar next_prev_Buttons = new JToolBar();
			next_prev_Buttons.setFloatable(false);
			next_prev_Buttons.add(this.nextButton);
			next_prev_Buttons.add(this.prevButton);

			GridBagConstraints toolBarConstraints = new GridBagConstraints();
			toolBarConstraints.gridx = 2;
			toolBarConstraints.gridy = 0;
			add(next_prev_Buttons, toolBarConstraints);
		}

		// The contributor header repeats the same steps; placed RELATIVE after the column-2
		// component, it lands in column 3, and its empty-name inset is 100 + 10 = 110.
		labelText = Messages.getString(MessageKeys.lbl_model_contrib);

		titleLabel = new JLabel(labelText);
		fileName = context.getSources().getContributorName();

		titleLayout = new MigLayout("gap 0! 0!, ins 0"); //$NON-NLS-1$
		titlePanel = new JPanel(titleLayout);
		
		pMaxWidth = 100;
		
		titlePanelConstraints = new GridBagConstraints();
		
		if (fileName != null && fileName.length() > 0) {
			labelText = labelText.substring(0, labelText.length() - 1); // remove trailing ":"
			labelText += " ("; //$NON-NLS-1$
			JLabel prefixLabel = new JLabel(labelText);
			titlePanel.add(prefixLabel);

			JLabel fileLabel = new JLabel(fileName);
			fileLabel.setMinimumSize(new Dimension(Math.min(pMaxWidth, fileLabel.getMinimumSize().width), fileLabel.getMinimumSize().height));
			fileLabel.setToolTipText(fileName);
			titlePanel.add(fileLabel);

			JLabel suffixLabel = new JLabel("):"); //$NON-NLS-1$
			titlePanel.add(suffixLabel);
		} else {
			titlePanel.add(titleLabel);
			titlePanelConstraints.insets = new Insets(0, 0, 0, pMaxWidth + 10);
		}

		titlePanelConstraints.anchor = GridBagConstraints.SOUTHWEST;
		titlePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		titlePanelConstraints.weightx = 1;
		
		add(titlePanel, titlePanelConstraints);

		// audit column header icon
		if (isMergeEdition){
			// The audit header icon goes in column 4, above the audit pane, which is added only in
			// the same edition.
			GridBagConstraints auditHeaderConstraints;
			JLabel toolbarLabel = new JLabel();
			toolbarLabel.setIcon(AuditLabels.getHeaderIcon());
			toolbarLabel.setToolTipText(Messages.getString(MessageKeys.auditing_icon_tooltip_column_header));
			auditHeaderConstraints = new GridBagConstraints();
			auditHeaderConstraints.anchor = GridBagConstraints.SOUTHWEST;
			auditHeaderConstraints.gridx = 4;
			auditHeaderConstraints.gridy = 0;
			auditHeaderConstraints.insets = new Insets(0, 2, 2, 0);
			add(toolbarLabel, auditHeaderConstraints);
		}
		// left pane scroll pane
		GridBagConstraints paneConstraints;
		// Weight 0 keeps the left, center and audit columns at their preferred widths, while
		// target and contributor, each with weight 1, split any extra width equally.
		paneConstraints = new GridBagConstraints();
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weightx = 0;
		paneConstraints.weighty = 1;
		paneConstraints.gridx = 0;
		paneConstraints.gridy = 1;
		
		// bottom inset keeps this pane level with the panes that show a horizontal scroll bar
		paneConstraints.insets = new Insets(0, 0, leftScrollPane.getHorizontalScrollBar().getPreferredSize().height, 0);
		
		add(leftTreeScrollPane, paneConstraints);

		// target tree scoll pane
		paneConstraints = new GridBagConstraints();
		// Each tree pane has weighty 1, so row 1 takes all extra height and the header row stays
		// at its preferred height.
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weightx = 1;
		paneConstraints.weighty = 1;
		paneConstraints.gridx = 1;
		paneConstraints.gridy = 1;
		
		add(targetTreeScrollPane, paneConstraints);

		// center tree scroll pane
		paneConstraints = new GridBagConstraints();
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weightx = 0.0;
		paneConstraints.weighty = 1;
		paneConstraints.gridx = 2;
		paneConstraints.gridy = 1;
		
		// bottom inset keeps this pane level with the panes that show a horizontal scroll bar
		paneConstraints.insets = new Insets(0, 0, centerTreeScrollPane.getHorizontalScrollBar().getPreferredSize().height, 0);
		
		add(centerTreeScrollPane, paneConstraints);

		// contributor tree scroll pane
		paneConstraints = new GridBagConstraints();
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weightx = 1;
		paneConstraints.weighty = 1;
		paneConstraints.gridx = 3;
		paneConstraints.gridy = 1;
		
		add(contributorTreeScrollPane, paneConstraints);

		// The audit pane joins the layout only in the merge edition, although its tree is always
		// built, synchronized and registered for tooltips.
		if (isMergeEdition){
			paneConstraints = new GridBagConstraints();
			paneConstraints.fill = GridBagConstraints.BOTH;
			paneConstraints.weightx = 0.0;
			paneConstraints.weighty = 1;
			paneConstraints.gridx = 4;
			paneConstraints.gridy = 1;
			
			// bottom inset keeps this pane level with the panes that show a horizontal scroll bar
			paneConstraints.insets = new Insets(0, 0, auditTreeScrollPane.getHorizontalScrollBar().getPreferredSize().height, 0);
			
			add(auditTreeScrollPane, paneConstraints);
		}

		// tooltips for tree fields
		ToolTipManager.sharedInstance().registerComponent(targetTree);
		ToolTipManager.sharedInstance().registerComponent(centerTree);
		ToolTipManager.sharedInstance().registerComponent(contributorTree);
		ToolTipManager.sharedInstance().registerComponent(auditTree);
		ToolTipManager.sharedInstance().registerComponent(leftTree);

		ModelTreeClickListener treeClickListener = new ModelTreeClickListener(this, hideIcons, context);

		targetTree.addMouseListener(treeClickListener);
		contributorTree.addMouseListener(treeClickListener);

		targetTree.addFocusListener(new FocusSyncListener(contributorTree));
		contributorTree.addFocusListener(new FocusSyncListener(targetTree));

		expandAllAction.putValue(Action.SHORT_DESCRIPTION, Messages.getString(MessageKeys.tooltip_expand_all));
		collapseAllAction.putValue(Action.SHORT_DESCRIPTION, Messages.getString(MessageKeys.tooltip_collapse_all));
		
		expandAllAction.setEnabled(false);
		collapseAllAction.setEnabled(false);
		
		nextButton.addActionListener(e -> selectDifference(1));
		prevButton.addActionListener(e -> selectDifference(-1));

		// Registered last, once every tree, scroll model and listener above is in place.
		addSelectionChangeListener(new PanelSelectionListener(this));
	}

	/**
	 * Selects the nearest row after (step 1) or before (step -1) the selected one, in tree order,
	 * whose change is not UNCHANGED, expanding its parents and scrolling it into view; with nothing
	 * selected the search starts at the first (last) row, and without a further difference the
	 * selection stays.
	 */
	private void selectDifference(int step) {
		List<DiffNode> nodes = new ArrayList<>();
		collectAll(nodes, (DiffNode) targetTree.getModel().getRoot());
		TreePath selected = targetTree.getSelectionPath();
		int i = selected == null ? (step > 0 ? -1 : nodes.size()) : nodes.indexOf(selected.getLastPathComponent());
		for (i += step; i >= 0 && i < nodes.size(); i += step) {
			if (nodes.get(i).getChange().getChangeState() != ChangeState.UNCHANGED) {
				TreePath path = new TreePath(nodes.get(i).getPathFromRoot().toArray());
				targetTree.setSelectionPath(path);
				targetTree.scrollPathToVisible(path);
				return;
			}
		}
	}

	private static void collectAll(List<DiffNode> nodes, DiffNode node) {
		nodes.add(node);
		for (DiffNode child : node.getChildren())
			collectAll(nodes, child);
	}

	public void setRendererMode(int rendererMode) {
		this.nodeRenderer.setMode(rendererMode);
	}


	public JTree getTargetTree() {
		return targetTree;
	}

	public JButton getNextButton() {
		return nextButton;
	}

	public JButton getPrevButton() {
		return prevButton;
	}

	/**
	 * Returns null until setModel has been called, even when the trees were built over a model.
	 */
	public ElementTreeModel getModel() {
		return model;
	}

	/**
	 * Delegates to whichever tree the synchronizer reports as its selection tree, as do the
	 * selection-path accessors below.
	 */
	public TreeSelectionModel getTreeSelectionModel() {
		return selectionManager.getSelectionTree().getSelectionModel();
	}

	/**
	 * Stores the model and puts all five trees on it, so every column shows the same rows.
	 */
	public void setModel(ElementTreeModel model) {
		this.model = model;
		targetTree.setModel(model);
		centerTree.setModel(model);
		contributorTree.setModel(model);
		auditTree.setModel(model);
		leftTree.setModel(model);
	}

	public void addTreeExpansionListener(TreeExpansionListener treeExpansionListener) {
		selectionManager.addTreeExpansionListener(treeExpansionListener);
	}

	public void addTreeSelectionListener(TreeSelectionListener treeSelectionListener) {
		selectionManager.addTreeSelectionListener(treeSelectionListener);
	}
	
	public void removeTreeSelectionListener(TreeSelectionListener treeSelectionListener) {
		selectionManager.removeTreeSelectionListener(treeSelectionListener);
	}
	
	public void addSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
		selectionManager.addSelectionChangeListener(selectionChangeListener);
	}

	public TreePath getSelectionPath() {
		return selectionManager.getSelectionTree().getSelectionPath();
	}

	public TreePath[] getSelectionPaths() {
		return selectionManager.getSelectionTree().getSelectionPaths();
	}

	public void setSelectionPath(TreePath treePath) {
		selectionManager.getSelectionTree().setSelectionPath(treePath);
	}
	
	public void setSelectionPaths(TreePath[] treePaths) {
		selectionManager.getSelectionTree().setSelectionPaths(treePaths);
	}

	public Action getExpandAllAction() {
		return expandAllAction;
	}

	public Action getCollapseAllAction() {
		return collapseAllAction;
	}

	public void setButtonsEnabled(boolean enabled) {
		nextButton.setEnabled(enabled);
		prevButton.setEnabled(enabled);
	}

	/**
	 * Null trees are ignored; only a BasicTreeUI can be adjusted, and any other UI is logged at
	 * warn level and left unchanged.
	 */
	private void configureTreeUI(JTree tree) {
		if (tree != null) {
			TreeUI ui = tree.getUI();
			if (ui instanceof BasicTreeUI) {
				BasicTreeUI basicTreeUI = (BasicTreeUI) ui;
				basicTreeUI.setLeftChildIndent(0);
				basicTreeUI.setRightChildIndent(0);
				basicTreeUI.setCollapsedIcon(null);
				basicTreeUI.setExpandedIcon(null);
			} else
				logger.warn("Unable to modify mid tree UI - class is " + ui.getClass().getName()); //$NON-NLS-1$
		}
	}

	public TreeSelectionSynchronizer getSelectionHandler() {
		return selectionManager;
	}

	/**
	 * Refreshes the whole subtree from the root in the contributor model and, when the target tree
	 * holds a different model, in that one too, so a shared model is refreshed once; then
	 * equalizes the preferred sizes.
	 */
	@Override
	public void resetChanges(boolean resetRootOnly) {
		ElementTreeModel modelRight = (ElementTreeModel) contributorTree.getModel();
		ElementTreeModel modelLeft = (ElementTreeModel) targetTree.getModel();
		modelRight.refreshSubtree(modelRight.getRootNode());
		if(modelLeft != modelRight)
			modelLeft.refreshSubtree(modelLeft.getRootNode());
		updatePreferredSize();
	}

	/**
	 * Each addition must be a Pair whose first element is a DiffNode; that node is refreshed in
	 * the contributor model and, if it differs, in the target model.
	 */
	@Override
	public void applyListChanges(List additions, List deletions) {
		ElementTreeModel modelRight = (ElementTreeModel) contributorTree.getModel();
		ElementTreeModel modelLeft = (ElementTreeModel) targetTree.getModel();
		for(Object addition : additions) {
			Pair change = (Pair) addition;
			modelRight.refreshNode((DiffNode)change.first);
			if(modelLeft != modelRight)
				modelLeft.refreshNode((DiffNode)change.first);
		}
		updatePreferredSize();
	}
	
	/**
	 * Walks the contributor model from its root and refreshes every node that has element info, in
	 * both models when they differ.
	 */
	@Override
	public void applyCollectionChanges(Collection additions, Collection deletions) {
		ElementTreeModel modelRight = (ElementTreeModel) contributorTree.getModel();
		ElementTreeModel modelLeft = (ElementTreeModel) targetTree.getModel();

		DiffNode root = modelRight.getRootNode();
		// A LinkedHashSet keeps the depth-first visiting order and drops a node reached twice.
		Collection<DiffNode> collection = new LinkedHashSet();
		collectNodes(collection, root);
		for(Object node : collection) {
			modelRight.refreshNode((DiffNode)node);
			if(modelLeft != modelRight)
				modelLeft.refreshNode((DiffNode)node);
		}
		updatePreferredSize();
	}

	/**
	 * A depth-first pre-order walk that adds nodes having registry info; a null node or a null
	 * children array ends that branch. A root with info and children A (no info) and B (info)
	 * yields root, then B.
	 */
	private void collectNodes(Collection c, DiffNode n) {
		if (n == null)
			return;

		if ((ElementInfoRegistry.getInstance().getInfo(n)) != null)
			c.add(n);
		DiffNode children[] = n.getChildren();

		if (children != null)
			for (DiffNode child : children)
				collectNodes(c, child);
	}
	
	/**
	 * Clears the preferred sizes of the target and contributor trees and then
	 * gives both the larger of their preferred sizes, so the trees keep the same
	 * size even when they differ in number of elements.
	 */
	public void updatePreferredSize() {

		// Clearing first makes getPreferredSize compute from each tree's content instead of
		// returning the size fixed on the previous call.
		targetTree.setPreferredSize(null);
		contributorTree.setPreferredSize(null);

		Dimension targetSize = this.targetTree.getPreferredSize();
		Dimension contributorSize = this.contributorTree.getPreferredSize();

		// Width and height are maximized separately: target 300 by 500 and contributor 250 by 620
		// give 300 by 620 for both.
		Dimension prefSize = new Dimension(Math.max(targetSize.width, contributorSize.width),
				Math.max(targetSize.height, contributorSize.height));
		
		targetTree.setPreferredSize(prefSize);
		contributorTree.setPreferredSize(prefSize);
	}
}
