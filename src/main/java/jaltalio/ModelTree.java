/*
 * One column of the diff window; all columns show the same rows of one ElementTreeModel.
 */
package jaltalio;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class ModelTree extends JTree
{
    public ModelTree()
    {
        super((TreeModel) null);
        setRootVisible(true);
    }

    public ModelTree(TreeModel model)
    {
        super(model);
        setRootVisible(true);
    }
}
