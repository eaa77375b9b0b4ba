/*
 * Viewport of a model tree column: paints the tree background so rows past the tree's end look
 * like empty tree space, and may shrink to nothing so both model columns share the width.
 */
package jaltalio;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.UIManager;

class ModelTreeViewport extends JViewport
{
    ModelTreeViewport()
    {
        setBackground(UIManager.getColor("Tree.textBackground"));
    }

    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(0, super.getMinimumSize().height);
    }
}
