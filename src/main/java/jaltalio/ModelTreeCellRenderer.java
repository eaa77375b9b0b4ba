/*
 * Draws one side of the comparison: each row shows the element the node has in this renderer's
 * model (target or contributor), or an empty row where that model lacks it. The selection is drawn
 * as focused while either model tree has focus, so both sides look alike.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class ModelTreeCellRenderer extends DefaultTreeCellRenderer
{
    private final ModelRole role;
    private final JTree otherTree;
    private final boolean hideIcons;

    ModelTreeCellRenderer(ModelRole role, JTree otherTree, boolean hideIcons)
    {
        this.role = role;
        this.otherTree = otherTree;
        this.hideIcons = hideIcons;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
    {
        boolean focused = hasFocus || (selected && otherTree.hasFocus());
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focused);
        if (value instanceof DiffNode)
        {
            Element element = elementOf((DiffNode) value);
            setText(element == null ? " " : element.getLabel());
            setToolTipText(element == null ? null : DiffNode.describeElement(element));
            if (element == null || hideIcons)
                setIcon(null);
            if (element != null && !selected)
                setForeground(colorOf((DiffNode) value));
        }
        return this;
    }

    /** Changes are drawn in their colors: added (only in the contributor), deleted (only in the target), changed. */
    private Color colorOf(DiffNode node)
    {
        Change change = node.getElement();
        ChangeColors colors = ChangeColors.getInstance();
        if (change.getChangeState() == ChangeState.UNCHANGED)
            return getTextNonSelectionColor();
        if (change.getTargetElement() == null)
            return colors.added.toColor();
        if (change.getContributorElement() == null)
            return colors.deleted.toColor();
        return colors.changed.toColor();
    }

    Element elementOf(DiffNode node)
    {
        Change change = node.getElement();
        if (change == null)
            return null;
        return role == ModelRole.Contributor ? change.getContributorElement() : change.getTargetElement();
    }
}
