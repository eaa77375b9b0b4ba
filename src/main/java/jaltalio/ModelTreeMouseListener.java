/*
 * A right click on a model tree selects the row under the mouse before anything else reacts, so
 * actions always work on the row the user pointed at.
 */
package jaltalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class ModelTreeMouseListener extends MouseAdapter
{
    private final DiffTreeModel context;
    private final ModelRole role;

    ModelTreeMouseListener(DiffTreeModel context, ModelRole role)
    {
        this.context = context;
        this.role = role;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (!SwingUtilities.isRightMouseButton(e) || !(e.getSource() instanceof JTree))
            return;
        JTree tree = (JTree) e.getSource();
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path != null && !tree.isPathSelected(path))
            tree.setSelectionPath(path);
    }
}
