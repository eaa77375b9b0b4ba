/*
 * Tree model over a DiffNode tree. Refreshing a node or subtree tells the trees to redraw it.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ElementTreeModel implements TreeModel
{
    private final DiffNode root;
    private final List<TreeModelListener> listeners = new ArrayList<>();

    public ElementTreeModel(DiffNode root)
    {
        this.root = root;
    }

    public DiffNode getRootNode()
    {
        return root;
    }

    @Override
    public Object getRoot()
    {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index)
    {
        // The index must lie within the children array. For a node whose array is null,
        // getChildCount reports 0, so callers that check the count first never reach this line.
        return ((DiffNode) parent).getChildren()[index];
    }

    @Override
    public int getChildCount(Object parent)
    {
        DiffNode[] children = ((DiffNode) parent).getChildren();
        // A null children array counts as no children, so isLeaf returns true for such a node.
        return children == null ? 0 : children.length;
    }

    @Override
    public boolean isLeaf(Object node)
    {
        return getChildCount(node) == 0;
    }

    @Override
    public int getIndexOfChild(Object parent, Object child)
    {
        if (parent == null || child == null)
            return -1;
        DiffNode[] children = ((DiffNode) parent).getChildren();
        // Returns -1 for a null argument, for a parent without children, and for a child that is
        // not in the array. indexOf compares by equals.
        return children == null ? -1 : Arrays.asList(children).indexOf(child);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        // Nodes are not edited through the tree; the center column's editor applies actions instead.
    }

    public TreePath pathTo(DiffNode node)
    {
        // The path lists the nodes from the root down to node, which is how listeners identify a
        // node.
        return new TreePath(node.getPathFromRoot().toArray());
    }

    /** Redraws one node; the root is refreshed as a structure change since it has no parent. */
    public void refreshNode(DiffNode node)
    {
        DiffNode parent = node.getParent();
        if (parent == null)
        {
            refreshSubtree(node);
            return;
        }
        // The event names the parent's path and the node's position under it; for example, the
        // third child of its parent gives indices {2}.
        TreeModelEvent e = new TreeModelEvent(this, pathTo(parent),
                new int[] { getIndexOfChild(parent, node) }, new Object[] { node });
        // Listeners are notified from a copy, so one may remove itself while being notified.
        for (TreeModelListener l : new ArrayList<>(listeners))
            l.treeNodesChanged(e);
    }

    public void refreshSubtree(DiffNode node)
    {
        // An event carrying only a path tells listeners that everything below node may have
        // changed, not just the node itself.
        TreeModelEvent e = new TreeModelEvent(this, pathTo(node));
        for (TreeModelListener l : new ArrayList<>(listeners))
            l.treeStructureChanged(e);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l)
    {
        listeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l)
    {
        listeners.remove(l);
    }
}
