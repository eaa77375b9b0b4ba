/*
 * Drives a three-step wizard (pick a file, pick attributes, name and review) that shows an XML
 * document as a tree of AttributeNode wrappers and ends in an ImportSpec. The tree is built by
 * loadTree from the document element, and processNode attaches child wrappers under it according
 * to element names. Attributes move into selectedModel, which backs both the selection list and
 * the review list, so both always show the same entries. linkSteps chains each step to the next
 * only while isStepValid holds, and onFinish turns the selected elements' name attributes into the
 * result.
 */
package jaltalio;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

public class AttributeImportWizard extends WizardPanel {

	static final Logger log = LoggerFactory.getLogger(AttributeImportWizard.class);

	final Icon blockIcon, attrFilterIcon, modelIcon, chartIcon;

	private final Icon warnIcon;

	private final Icon editorIcon;

	private final ActionListener enterListener;

	JPanel filePanel;
	private JPanel attrPanel, finishPanel;
	WizardStep fileStep, attrStep, finishStep;
	final JTextField fileField;
	private final JButton browseButton;
	final JTree attrTree;
	private TreeModel treeModel;
	private final JScrollPane treeScroll;
	private final JButton addButton,addAllButton, removeButton, removeAllButton;
	/**
	 * AttributeNode entries chosen for import; shared by selectedList and reviewList, checked by
	 * isStepValid and read by onFinish.
	 */
	final DefaultListModel selectedModel;
	final JList selectedList;
	private final JScrollPane selectedScroll;
	final JTextField nameField;
	private final JList reviewList;
	private final JScrollPane reviewScroll;

	/**
	 * Together with document, must be non-null for the file step to count as valid; suggestName
	 * reads its file name.
	 */
	File sourceFile;
	Document document;

	/**
	 * Null until onFinish runs and again after clearResult.
	 */
	private ImportSpec result;
	/**
	 * Optional; when null every non-empty name is accepted and suggestName adds no numeric suffix.
	 */
	private NameChecker nameChecker;

	private WizardIcons icons;

	
	public AttributeImportWizard() {
		blockIcon = IconLoader.getIcon("node_block.png");
		attrFilterIcon = IconLoader.getIcon("attr_filter_16.png");
		modelIcon = IconLoader.getIcon("node_model.png");
		chartIcon = IconLoader.getIcon("node_chart.png");
		warnIcon = IconLoader.getIcon("ma_warn_16.png");
		editorIcon = IconLoader.getIcon("filters_editor_32.png");

		enterListener = new EnterListener(this);

		filePanel = new JPanel();
		attrPanel = new JPanel();
		finishPanel = new JPanel();

		fileStep = new WizardStep(this, "select_file", filePanel);
		attrStep = new WizardStep(this, "select_attr", attrPanel);
		finishStep = new WizardStep(this, "finish", finishPanel);

		fileField = new JTextField();
		attrTree = new JTree();
		treeScroll = new JScrollPane(attrTree);
		selectedModel = new DefaultListModel();
		selectedList = new JList(selectedModel);
		selectedScroll = new JScrollPane(selectedList);
		nameField = new JTextField();
		reviewList = new JList(selectedModel);
		reviewScroll = new JScrollPane(reviewList);
		// Must exist before the buttons below, which are built from its actions.
		icons = new WizardIcons(this);

		browseButton = new JButton(icons.browseAction);
		addButton = new JButton(icons.addAction);
		addAllButton = new JButton(icons.addAllAction);
		removeButton = new JButton(icons.removeAction);
		removeAllButton = new JButton(icons.removeAllAction);

		buildLayout();

		setSteps(Arrays.asList(fileStep, attrStep, finishStep));
		showStep(fileStep);
		setTitle(Messages.getString(MessageKeys.af_import_wizard_title));
		setIcon(editorIcon);

		// Runs after the steps are set; with no file loaded yet the file step is invalid, so it
		// gets no next step and the chain stops there.
		linkSteps();
	}

	public AttributeImportWizard(NameChecker nameChecker) {
		// The checker is assigned only after the no-arg constructor has finished building and
		// linking the steps.
		this();
		this.nameChecker = nameChecker;
	}

	/**
	 * Mode and type are fixed to Exclude and Attribute. The name of each selected XML element goes
	 * into a HashSet, so duplicate names collapse to one entry and the selection order is not
	 * kept. Every selected element is expected to carry a name attribute.
	 */
	@Override
	public void onFinish() {
		final AttributeMode mode = AttributeMode.Exclude;
		final ElementType type = ElementType.Attribute;
		final String name = nameField.getText();
		final Set names = new HashSet();

		final int nCount = selectedModel.size();
		AttributeNode attrNode;
		for (int nIdx = 0; nIdx < nCount; nIdx++) {
			attrNode = (AttributeNode) selectedModel.get(nIdx);
			names.add(attrNode.getNode().getAttributes().getNamedItem("name").getNodeValue());
		}

		result = new ImportSpec(this, name, type, mode, names);
	}

	@Override
	public void clearResult() {
		result = null;
	}

	/**
	 * Returns null unless onFinish has run since the last clearResult.
	 */
	public ImportSpec getResult() {
		return result;
	}

	private void buildLayout() {
		buildFileStep();
		buildAttrStep();
		buildFinishStep();
		addStepListener(new StepListener(this));
	}

	private void buildFileStep() {
		fileStep.setTitle(Messages.getString(MessageKeys.af_import_select_file_title));

		filePanel.setLayout(new GridBagLayout());

		GridBagConstraints c = createConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		filePanel.add(new JLabel(Messages.getString(MessageKeys.af_import_select_file_label)), c);

		c = createConstraints();
		// RELATIVE makes the field the next-to-last cell of its row, so the browse button with
		// REMAINDER closes the row; weightx 1 gives the field all spare width.
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		filePanel.add(fileField, c);

		c = createConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		filePanel.add(browseButton, c);
		browseButton.setText(Messages.getString(com.ensoftcorp.component.l10n.messages.ComponentMessageKeys.browse));

		c = createConstraints();
		// Vertical glue takes all extra height, which keeps the label and field row at the top of
		// the panel.
		c.weighty = 1;
		c.anchor = GridBagConstraints.PAGE_END;
		c.fill = GridBagConstraints.BOTH;
		filePanel.add(Box.createGlue(), c);

		filePanel.addComponentListener(new ShowListener(this));
		fileField.addActionListener(enterListener);
		fileField.getDocument().addDocumentListener(new FileFieldListener(this));
	}

	private void buildAttrStep() {
		GridBagConstraints c;

		// Sets the plain title with no warning before any document is loaded.
		updateAttrStep(false);

		final JPanel bottomRightPanel = new JPanel();
		attrPanel.setLayout(new GridBagLayout());
		bottomRightPanel.setLayout(new GridBagLayout());

		// Grid plan: labels in row 0, tree in columns 0-1 and selected list in columns 3-4 of row
		// 1, and the four buttons in row 2 at columns 0, 1, 3 and 4. Column 2 holds nothing.
		c = createConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.LINE_START;
		attrPanel.add(new JLabel(Messages.getString(MessageKeys.af_import_avail_attr)), c);

		c = createConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1;
		c.weighty = 1;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.BOTH;
		attrPanel.add(treeScroll, c);

		c = createConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridx = 0;
		c.gridy = 2;
		attrPanel.add(addButton, c);

		c = createConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridx = 1;
		c.gridy = 2;
		attrPanel.add(addAllButton, c);

		c = createConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridx = 3;
		c.gridy = 2;
		attrPanel.add(removeButton, c);

		c = createConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridx = 4;
		c.gridy = 2;
		attrPanel.add(removeAllButton, c);

		c = createConstraints();
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.LINE_START;
		attrPanel.add(new JLabel(Messages.getString(MessageKeys.af_import_import_att)), c);

		c = createConstraints();
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		attrPanel.add(selectedScroll, c);

		attrPanel.setPreferredSize(new Dimension(700, 300));

		attrTree.setCellRenderer(new AttributeTreeCellRenderer(this));
		selectedList.setCellRenderer(new AttributeCellRenderer(this));
		selectedModel.addListDataListener(new SelectedListListener(this));
		// With the root hidden, the children of the document element form the first visible level.
		attrTree.setRootVisible(false);
	}

	private void buildFinishStep() {
		// Sets the plain title; without a name checker nothing else sets it.
		updateFinishStep(false);

		finishPanel.setLayout(new GridBagLayout());

		final JPanel nameP = new JPanel(new GridBagLayout());
		final JPanel reviewP = new JPanel(new GridBagLayout());
		GridBagConstraints c;

		c = createConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		nameP.add(new JLabel(Messages.getString(MessageKeys.af_import_enter_name)), c);
		c = createConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		nameP.add(nameField, c);

		c = createConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		reviewP.add(new JLabel(Messages.getString(MessageKeys.af_import_review_label)), c);
		c = createConstraints();
		c.anchor = GridBagConstraints.PAGE_END;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		c.weightx = 1;
		reviewP.add(reviewScroll, c);

		c = createConstraints();
		c.anchor = GridBagConstraints.PAGE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		finishPanel.add(nameP, c);
		// Reuses the same constraints, so the separator also ends its row and stretches across it
		// like the name panel.
		finishPanel.add(new JSeparator(), c);

		c = createConstraints();
		c.anchor = GridBagConstraints.PAGE_END;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		c.weightx = 1;
		finishPanel.add(reviewP, c);

		finishPanel.addComponentListener(new ReviewShowListener(this));
		nameField.getDocument().addDocumentListener(new NameFieldListener(this));

		reviewList.setCellRenderer(new AttributeCellRenderer(this));
	}

	/**
	 * The && chain short-circuits, so isNameValid, and the title update it makes, runs only on the
	 * finish step with a non-empty name.
	 */
	final void refreshNext() {
		setFinishEnabled(getCurrentStep().id.equals(finishStep.id) && !nameField.getText().isEmpty() && isNameValid());
	}

	/**
	 * Besides answering, refreshes the finish step title: an empty or already taken name adds the
	 * warning line and icon, a valid one clears them. With no checker it returns true and leaves
	 * the title alone.
	 */
	private boolean isNameValid() {
		if (nameChecker == null) {
			return true;
		}
		String name = nameField.getText();
		boolean res = !name.isEmpty() && !nameChecker.containsName(name);
		updateFinishStep(!res);
		return res;
	}

	/**
	 * A fresh object with 5-pixel insets per call, so settings made for one component never carry
	 * over to the next.
	 */
	private GridBagConstraints createConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		return c;
	}

	void linkSteps() {
		WizardStep step;
		final List steps = new ArrayList();

		steps.add(fileStep);
		steps.add(attrStep);
		steps.add(finishStep);

		// Walks consecutive pairs. The first invalid step gets a null next and the loop stops, so
		// later steps keep their earlier links. Example: file loaded but nothing selected gives
		// file→attr and attr→null. The last step is never visited.
		for (int i = 0; i < steps.size() - 1; i++) {
			step = (WizardStep) steps.get(i);
			if (!isStepValid(step)) {
				WizardStep.setNext(step, null);
				break;
			}
			WizardStep.setNext(step, (WizardStep) steps.get(i + 1));
		}
	}

	boolean isStepValid(WizardStep step) {
		if (fileStep.id.equals(step.id)) {
			return sourceFile != null && document != null;
		}
		if (attrStep.id.equals(step.id)) {
			return !selectedModel.isEmpty();
		}
		// The finish step, and any other step, always counts as valid here.
		return true;
	}

	/**
	 * Needs document to be set. The selection is cleared first because its entries wrap nodes of
	 * the previous tree. The attribute step shows its warning when any node in the new tree is a
	 * BLOCK.
	 */
	final void loadTree() {
		selectedModel.clear();
		final AttributeNode rootNode = new AttributeNode(this, document.getDocumentElement(), null);
		treeModel = new DefaultTreeModel(rootNode);
		attrTree.setModel(treeModel);
		updateAttrStep(containsBlock(rootNode));
		expandAll();
	}

	private void expandAll() {
		// getRowCount is re-read each pass; expanding row i inserts its children after i, so one
		// forward sweep opens the whole tree.
		for (int i = 0; i < attrTree.getRowCount(); i++) {
			attrTree.expandRow(i);
		}
	}

	/**
	 * Depth-first search that returns at the first BLOCK node it meets.
	 */
	private boolean containsBlock(AttributeNode attrNode) {
		if (attrNode.getKind() == NodeKind.BLOCK) {
			return true;
		}
		final List children = attrNode.getChildren();
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			if (containsBlock((AttributeNode) iter.next())) {
				return true;
			}
		}
		return false;
	}

	final void suggestName() {
		// Strips only a trailing lowercase ".af". Example: "filters.af" gives "filters".
		String name = sourceFile.getName().replaceFirst("\\.af$", "");

		if (nameChecker != null) {
			int newCount = 1;
			String newName = name;
			// Tries "name (2)", "name (3)" and so on until the checker reports the name as free.
			// Example: with "filters" and "filters (2)" taken, the result is "filters (3)".
			while (nameChecker.containsName(newName)) {
				newCount++;
				newName = name + " (" + newCount + ")";
			}
			name = newName;
		}

		nameField.setText(name);
	}

	/**
	 * displayWarn true appends the warning text on a new line and sets the warning icon. False
	 * restores the plain title with no icon.
	 */
	private void updateFinishStep(boolean displayWarn) {
		String label = Messages.getString(MessageKeys.af_import_review_title);
		Icon icon = null;
		if (displayWarn) {
			icon = warnIcon;
			label += "\n";
			label += Messages.getString(MessageKeys.af_import_review_title_warn);
		}
		finishStep.setTitle(label);
		finishStep.setIcon(icon);
	}

	/**
	 * Same pattern for the attribute step: the warning line and icon appear only when displayWarn
	 * is true.
	 */
	private void updateAttrStep(boolean displayWarn) {
		String label = Messages.getString(MessageKeys.af_import_select_attr_title);
		Icon icon = null;
		if (displayWarn) {
			label += "\n";
			label += Messages.getString(MessageKeys.af_import_select_attr_title_warn);
			icon = warnIcon;
		}
		attrStep.setIcon(icon);
		attrStep.setTitle(label);
	}

	private String getNameAttribute(Node node) {
		final StringBuilder sb = new StringBuilder();
		sb.append(node.getAttributes().getNamedItem("name").getNodeValue());
		return sb.toString();
	}

	/**
	 * Hands every child of the DOM node, including text and comment nodes, to processNode with
	 * attrNode as the parent; processNode drops all but elements.
	 */
	final void processChildren(Node root, AttributeNode attrNode) {
		final NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			processNode(children.item(i), attrNode);
		}
	}

	private void processNode(Node node, AttributeNode parent) {
		AttributeNode wrapper = parent;
		Node common;
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			NodeKind kind = classifyNode(node);
			// Container kinds get a wrapper of their own under the current parent.
			// Common-attribute sections get no node: their children are processed against the
			// nearest attribute group instead. OTHER elements are ignored together with their
			// subtrees.
			switch (kind) {
			case ROOT:
			case SIMULINK:
			case STATEFLOW:
			case BLOCK:
				new AttributeNode(this, node, wrapper);
				break;
			case COMMONATTRIBUTES:
				wrapper = findAttributeGroup(wrapper);
				processChildren(node, wrapper);
				break;
			case ATTRIBUTE:
				final AttributeNode group = findAttributeGroup(wrapper);
				common = node.getAttributes().getNamedItem("common");
				// common attributes are attached to the enclosing attribute group
				if (common != null && "true".equals(common.getNodeValue())) {
					wrapper = group;
				}
				// An attribute is added only when there is a parent to attach it to and the group,
				// if any, does not already hold the same DOM node, which stops a repeated common
				// attribute from appearing twice.
				if (wrapper != null && (group == null || !group.containsNode(node))) {
					new AttributeNode(this, node, wrapper);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns the node itself when it is an attribute group, otherwise the nearest such ancestor,
	 * or null when none exists.
	 */
	private AttributeNode findAttributeGroup(AttributeNode attrNode) {
		AttributeNode currNode = attrNode;

		while (currNode != null && !currNode.isAttributeGroup()) {
			currNode = currNode.getParentNode();
		}

		return currNode;
	}

	void collectAttributes(AttributeNode targetNode) {
		if (targetNode.getKind() != NodeKind.ATTRIBUTE) {
			final List children = targetNode.getChildren();
			for (Iterator iter = children.iterator(); iter.hasNext();) {
				collectAttributes((AttributeNode) iter.next());
			}
		} else {
			// add attribute to the list
			if (!selectedModel.contains(targetNode)) {
				selectedModel.addElement(targetNode);
			}
			final AttributeNode parent = targetNode.getParentNode();
			if (parent != null) {
				parent.detachChild(targetNode);
			}
		}
	}

	/**
	 * Undoes a selection: the node goes back under its original parent in the tree and leaves the
	 * selected list. Calling refreshTree afterwards makes the change visible.
	 */
	final void removeAttribute(AttributeNode element) {
		final AttributeNode parent = element.getOriginalParent();
		if (parent != null) {
			parent.restoreChild(element);
		}
		if (selectedModel.contains(element)) {
			selectedModel.removeElement(element);
		}
	}

	/**
	 * Matches exact, case-sensitive element names; two different names both map to
	 * COMMONATTRIBUTES, and any unknown name is logged at info level and classed OTHER.
	 */
	NodeKind classifyNode(Node node) {
		final String name = node.getNodeName();
		if (name.equals("Block")) {
			return NodeKind.BLOCK;
		} else if (name.equals("AttributesToCheck")) {
			return NodeKind.ROOT;
		} else if (name.equals("blockAttributes")) {
			return NodeKind.SIMULINK;
		} else if (name.equals("Attribute")) {
			return NodeKind.ATTRIBUTE;
		} else if (name.equals("stateflowBlockAttributes")) {
			return NodeKind.STATEFLOW;
		} else if (name.equals("commonAttributes") || name.equals("stateflowCommonAttributes")) {
			return NodeKind.COMMONATTRIBUTES;
		} else {
			log.info("Other XMLNode found: " + name);
		}
		return NodeKind.OTHER;
	}

	final void refreshTree() {
		// Swapping the model out and back makes the tree rebuild its rows from the current node
		// structure. The rebuild collapses everything, so expandAll runs again.
		attrTree.setModel(null);
		attrTree.setModel(treeModel);
		expandAll();
	}
}
