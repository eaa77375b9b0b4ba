/*
 * The narrow center column between the model trees. Only rows holding an applicable merge action
 * can be edited, which shows the apply button.
 */
package jaltalio;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class CenterTree extends JTree
{
    public CenterTree()
    {
        super((TreeModel) null);
    }

    public CenterTree(TreeModel model)
    {
        super(model);
    }

    @Override
    public boolean isPathEditable(TreePath path)
    {
        return isEditable() && path != null && DiffTreeCellEditor.isEditable(path.getLastPathComponent());
    }
}
