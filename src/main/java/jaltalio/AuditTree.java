/*
 * One column of the diff window; all columns show the same rows of one ElementTreeModel.
 */
package jaltalio;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class AuditTree extends JTree
{
    public AuditTree()
    {
        super((TreeModel) null);
        setRootVisible(true);
    }

    public AuditTree(TreeModel model)
    {
        super(model);
        setRootVisible(true);
    }
}
