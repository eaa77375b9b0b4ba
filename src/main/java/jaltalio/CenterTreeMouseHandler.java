/*
 * Shows the apply button of the center column under the mouse: moving over an editable row starts
 * editing it, so its editor button appears; the editor cancels itself when the mouse leaves.
 */
package jaltalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

class CenterTreeMouseHandler extends MouseAdapter
{
    @Override
    public void mouseMoved(MouseEvent e)
    {
        if (!(e.getSource() instanceof JTree))
            return;
        JTree tree = (JTree) e.getSource();
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null || path.equals(tree.getEditingPath()))
            return;
        if (tree.isEditing())
            tree.cancelEditing();
        if (tree.isPathEditable(path))
            tree.startEditingAtPath(path);
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        JTree tree = (JTree) e.getSource();
        if (tree.isEditing() && tree.getMousePosition() == null)
            tree.cancelEditing();
    }
}
