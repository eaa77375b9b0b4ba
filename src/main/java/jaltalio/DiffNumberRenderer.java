/*
 * Draws the diff-number column. In NUMBERS mode every changed node shows its element number, in
 * ROWS mode every row shows its row number; unchanged nodes stay blank in NUMBERS mode.
 */
package jaltalio;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.TreeCellRenderer;

class DiffNumberRenderer implements TreeCellRenderer
{
    static final int NUMBERS = 0;
    static final int ROWS = 1;

    private final JLabel label = new JLabel("", SwingConstants.RIGHT);
    private int mode = NUMBERS;

    void setMode(int mode)
    {
        this.mode = mode;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
    {
        String text = " ";
        if (mode == ROWS)
            text = Integer.toString(row + 1);
        else if (value instanceof DiffNode && ((DiffNode) value).getElementId() != null)
            text = ((DiffNode) value).getElementId().toString();
        label.setText(text);
        return label;
    }
}
