/*
 * The narrow center column between the model trees. Only rows holding an applicable merge action
 * can be edited, which shows the apply button.
 */
package jaltalio;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class CenterTree extends ModelTree
{
    public CenterTree()
    {
        super();
    }

    public CenterTree(TreeModel model)
    {
        super(model);
    }

    /**
     * Rows are as wide as the visible column (see DiffTreeCellRenderer) and are measured before the
     * window is laid out, so a new width lays them out again with a new UI delegate.
     */
    @Override
    public void setBounds(int x, int y, int width, int height)
    {
        boolean widthChanged = width != getWidth();
        super.setBounds(x, y, width, height);
        if (widthChanged)
            updateUI();
    }

    @Override
    public boolean isPathEditable(TreePath path)
    {
        return isEditable() && path != null && DiffTreeCellEditor.isEditable(path.getLastPathComponent());
    }
}
