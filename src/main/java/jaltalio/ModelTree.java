/*
 * One column of the diff window; all columns show the same rows of one ElementTreeModel.
 */
package jaltalio;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class ModelTree extends JTree
{
    /** The height of every row in every column, so that the columns' rows line up. */
    static final int ROW_HEIGHT = 20;

    public ModelTree()
    {
        this(null);
    }

    public ModelTree(TreeModel model)
    {
        super(model);
        setRootVisible(true);
        setRowHeight(ROW_HEIGHT);
    }
}
