/*
 * One column of the diff window; all columns show the same rows of one ElementTreeModel.
 */
package jaltalio;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class DiffNumberTree extends JTree
{
    public DiffNumberTree()
    {
        super((TreeModel) null);
        setRootVisible(true);
    }

    public DiffNumberTree(TreeModel model)
    {
        super(model);
        setRootVisible(true);
    }
}
