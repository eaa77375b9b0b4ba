/*
 * Draws the audit column: a checked or unchecked box for auditable nodes, blank space otherwise.
 */
package jaltalio;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

class AuditTreeCellRenderer implements TreeCellRenderer
{
    /**
     * One label is shared and returned for every cell, so each call must set its icon.
     */
    private final JLabel label = new JLabel();
    /**
     * Blank space of the check icons' size keeps rows without a box aligned with the others.
     */
    private final EmptyIcon blank = new EmptyIcon(AuditLabels.getIconSize());

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
    {
        if (value instanceof DiffNode && Edition.isAuditable((DiffNode) value))
        {
            ElementInfo info = ElementInfoRegistry.getInstance().getInfo((DiffNode) value);
            // An auditable node without info shows as not audited.
            label.setIcon(AuditLabels.getIcon(info != null && info.isEnabled()));
        }
        else
            label.setIcon(blank);
        return label;
    }
}
