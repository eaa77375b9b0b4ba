/*
 * A double click on a row of a model tree shows that side's element in the model editor.
 * With hidden icons (a preview panel) clicks do nothing.
 */
package jaltalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class ModelTreeClickListener extends MouseAdapter
{
    private final ModelDiffPanel owner;
    private final boolean hideIcons;
    private final DiffTreeModel context;

    ModelTreeClickListener(ModelDiffPanel owner, boolean hideIcons, DiffTreeModel context)
    {
        this.owner = owner;
        this.hideIcons = hideIcons;
        this.context = context;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (hideIcons || e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e))
            return;
        JTree tree = (JTree) e.getSource();
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        ModelRole role = tree == owner.getTargetTree() ? ModelRole.Target : ModelRole.Contributor;
        context.showElement((DiffNode) path.getLastPathComponent(), role);
    }
}
