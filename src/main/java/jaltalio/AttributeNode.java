/*
 * Tree wrapper of an XML element of an attribute file. Non-attribute elements build their child
 * wrappers through the wizard. Attributes can be detached into the wizard's selection and
 * restored under their original parent at their original place.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.w3c.dom.Node;

public class AttributeNode implements TreeNode {

	private final Node node;
	private final NodeKind kind;
	private final AttributeNode originalParent;
	private AttributeNode parent;
	private final List originalChildren = new ArrayList();
	private final List children = new ArrayList();

	public AttributeNode(AttributeImportWizard wizard, Node node, AttributeNode parent) {
		this.node = node;
		this.kind = wizard.classifyNode(node);
		this.originalParent = parent;
		if (parent != null) {
			parent.originalChildren.add(this);
			parent.restoreChild(this);
		}
		if (kind != NodeKind.ATTRIBUTE) {
			wizard.processChildren(node, this);
		}
	}

	public Node getNode() {
		return node;
	}

	public NodeKind getKind() {
		return kind;
	}

	public boolean isAttributeGroup() {
		return kind == NodeKind.ROOT || kind == NodeKind.SIMULINK || kind == NodeKind.STATEFLOW;
	}

	public AttributeNode getParentNode() {
		return parent;
	}

	public AttributeNode getOriginalParent() {
		return originalParent;
	}

	/**
	 * A copy of the current children, so callers may detach children while they walk it.
	 */
	public List getChildren() {
		return Collections.unmodifiableList(new ArrayList(children));
	}

	/**
	 * True when a child ever attached here wraps an equal DOM node (same name and attributes).
	 */
	public boolean containsNode(Node other) {
		for (Iterator it = originalChildren.iterator(); it.hasNext();) {
			if (((AttributeNode) it.next()).node.isEqualNode(other)) {
				return true;
			}
		}
		return false;
	}

	public void detachChild(AttributeNode child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public void restoreChild(AttributeNode child) {
		if (children.contains(child) || !originalChildren.contains(child)) {
			return;
		}
		final int origIdx = originalChildren.indexOf(child);
		int idx = 0;
		while (idx < children.size() && originalChildren.indexOf(children.get(idx)) < origIdx) {
			idx++;
		}
		children.add(idx, child);
		child.parent = this;
	}

	/**
	 * The element's name attribute, or the element name when it has none.
	 */
	@Override
	public String toString() {
		final Node name = node.getAttributes() == null ? null : node.getAttributes().getNamedItem("name");
		return name != null ? name.getNodeValue() : node.getNodeName();
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return (TreeNode) children.get(childIndex);
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	@Override
	public TreeNode getParent() {
		return parent;
	}

	@Override
	public int getIndex(TreeNode child) {
		return children.indexOf(child);
	}

	@Override
	public boolean getAllowsChildren() {
		return kind != NodeKind.ATTRIBUTE;
	}

	@Override
	public boolean isLeaf() {
		return children.isEmpty();
	}

	@Override
	public Enumeration children() {
		return Collections.enumeration(children);
	}
}
