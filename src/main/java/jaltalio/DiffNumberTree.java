/*
 * One column of the diff window; all columns show the same rows of one ElementTreeModel.
 */
package jaltalio;

import javax.swing.tree.TreeModel;

public class DiffNumberTree extends ModelTree
{
    public DiffNumberTree()
    {
        super();
    }

    public DiffNumberTree(TreeModel model)
    {
        super(model);
    }
}
