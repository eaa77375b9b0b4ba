/*
 * One column of the diff window; all columns show the same rows of one ElementTreeModel.
 */
package jaltalio;

import javax.swing.tree.TreeModel;

public class AuditTree extends ModelTree
{
    public AuditTree()
    {
        super();
    }

    public AuditTree(TreeModel model)
    {
        super(model);
    }
}
