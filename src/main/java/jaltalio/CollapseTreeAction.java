/*
 * Collapses the given paths of a tree together with every path below them, deepest first, so
 * they stay collapsed when expanded again.
 */
package jaltalio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

public class CollapseTreeAction extends AbstractAction
{
    public static final String NAME = Messages.getString(MessageKeys.tooltip_collapse_all);
    public static final Icon ICON = IconLoader.getIcon("collapse_all_16.png");

    private final JTree tree;
    private final TreePath[] paths;

    public CollapseTreeAction(JTree tree, TreePath[] paths)
    {
        super(NAME, ICON);
        this.tree = tree;
        this.paths = paths;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A null path array makes the action do nothing.
        if (paths == null)
            return;
        for (TreePath path : paths)
            collapse(tree.getModel(), path);
    }

    private void collapse(TreeModel model, TreePath path)
    {
        Object node = path.getLastPathComponent();
        // Leaves cannot be expanded, so there is nothing to collapse below or at them.
        if (model.isLeaf(node))
            return;
        // Walks every model child, expanded or not, so the cost grows with the whole subtree size.
        for (int i = 0; i < model.getChildCount(node); i++)
            collapse(model, path.pathByAddingChild(model.getChild(node, i)));
        // Runs after the recursion, so descendants are collapsed before this path and none stays
        // recorded as expanded under it.
        tree.collapsePath(path);
    }
}
