/*
 * Keeps the five columns of the diff window in step: a selection, expansion or collapse in any
 * tree is repeated in all others. The narrow columns veto expansion unless it comes from here.
 * Outside listeners are attached to the target tree, which every change reaches exactly once.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class TreeSelectionSynchronizer implements TreeSelectionListener, TreeExpansionListener
{
    private final JTree selectionTree;
    private final JTree[] trees;
    private final List<SelectionChangeListener> selectionChangeListeners = new ArrayList<>();
    /** True while this synchronizer repeats a change, so the repeats are not repeated again. */
    private boolean syncing;

    public TreeSelectionSynchronizer(JTree target, JTree center, JTree contributor, JTree audit, JTree left)
    {
        selectionTree = target;
        trees = new JTree[] { target, center, contributor, audit, left };
        for (JTree tree : trees)
        {
            tree.addTreeSelectionListener(this);
            tree.addTreeExpansionListener(this);
        }
    }

    public JTree getSelectionTree()
    {
        return selectionTree;
    }

    public boolean isExpansionAllowed()
    {
        return syncing;
    }

    public void addTreeExpansionListener(TreeExpansionListener l)
    {
        selectionTree.addTreeExpansionListener(l);
    }

    public void addTreeSelectionListener(TreeSelectionListener l)
    {
        selectionTree.addTreeSelectionListener(l);
    }

    public void removeTreeSelectionListener(TreeSelectionListener l)
    {
        selectionTree.removeTreeSelectionListener(l);
    }

    public void addSelectionChangeListener(SelectionChangeListener l)
    {
        selectionChangeListeners.add(l);
    }

    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        if (syncing)
            return;
        JTree source = (JTree) e.getSource();
        TreePath[] paths = source.getSelectionPaths();
        syncing = true;
        try
        {
            for (JTree tree : trees)
                if (tree != source)
                    tree.setSelectionPaths(paths);
        }
        finally
        {
            syncing = false;
        }
        for (SelectionChangeListener l : new ArrayList<>(selectionChangeListeners))
            l.selectionChanged(paths);
    }

    @Override
    public void treeExpanded(TreeExpansionEvent e)
    {
        sync(e, true);
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent e)
    {
        sync(e, false);
    }

    private void sync(TreeExpansionEvent e, boolean expand)
    {
        if (syncing)
            return;
        syncing = true;
        try
        {
            for (JTree tree : trees)
            {
                if (tree == e.getSource())
                    continue;
                if (expand)
                    tree.expandPath(e.getPath());
                else
                    tree.collapsePath(e.getPath());
            }
        }
        finally
        {
            syncing = false;
        }
    }
}
