/*
 * Tracks which model role the pointer is over and shows it in the start dialog. The matching path
 * field gets a colored border, and the dialog's relationship diagram gets a highlight layer for
 * that role. HighlightMouseListener instances record the hovered role and component here and call
 * updateHighlight. That method redraws only when the role has changed, then stores it as
 * highlightedRole. reapplyHighlight redraws the current role so the border and the diagram follow
 * later changes, such as a switch of operation mode.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;

import com.ensoftcorp.product.simmerge.OperationMode;

class ModelHighlighter {

    final int highlightThickness = 1;
    /**
     * Used as the matte border color for the highlighted path field.
     */
    final Color highlightColor = new Color(0xFF, 0xCC, 0x33);
    final Color panelColor = Color.decode("#fffcf0");
    /**
     * Written by HighlightMouseListener; null means the pointer is over no registered component.
     */
    Role hoveredRole = null;
    Component hoveredComponent = null;
    /**
     * The role whose highlight is currently drawn; updateHighlight compares it with hoveredRole to
     * skip redundant redraws.
     */
    Role highlightedRole = null;
    final StartMergeDialog frame;

    ModelHighlighter(StartMergeDialog frame) {
        this.frame = frame;
    }

    public void addHoverListener(Component comp, Role role) {
        comp.addMouseListener(new HighlightMouseListener(this, role));
    }

    /**
     * Add a mouse hover listener to the component and recursively to all
     * children of the specified component.
     */
    public void addHoverListenerRecursive(Component comp, Role role) {
        // A child component receives its own mouse events, so the parent's listener would not fire
        // while the pointer is over a child. Each descendant therefore gets its own listener with
        // the same role. Children added after this call get none.
        addHoverListener(comp, role);
        if (comp instanceof Container) {
            for (Component child : ((Container) comp).getComponents()) {
                addHoverListenerRecursive(child, role);
            }
        }
    }

    void updateHighlight() {
        if (highlightedRole != hoveredRole) {
            switchHighlight(highlightedRole, hoveredRole);
            highlightedRole = hoveredRole;
        }
    }

    public void reapplyHighlight() {
        // Passing the same role as both from and to clears its border and draws it again. It also
        // rebuilds the diagram icon for the current operation mode.
        switchHighlight(highlightedRole, highlightedRole);
    }

    void switchHighlight(Role from, Role to) {
        // The mode is read on every switch so the diagram shows or hides the output layer to match
        // the dialog's current mode.
        boolean isMerge = frame.operationMode == OperationMode.MERGE;
        if (from != null) {
            switch (from) {
            case Base:
                clearBorder(frame.baseField);
                break;
            case Left:
                clearBorder(frame.leftField);
                break;
            case Right:
                clearBorder(frame.rightField);
                break;
            case Output:
                clearBorder(frame.outputField);
                break;
            }
        }
        if (to != null) {
            frame.iconLabel.setIcon(createRoleIcon(to, isMerge));
            switch (to) {
            case Base:
                highlightBorder(frame.baseField);
                break;
            case Left:
                highlightBorder(frame.leftField);
                break;
            case Right:
                highlightBorder(frame.rightField);
                break;
            case Output:
                highlightBorder(frame.outputField);
                break;
            }
        } else {
            // With no target role, the diagram is still rebuilt so the previous role's highlight
            // layer disappears.
            frame.iconLabel.setIcon(createRoleIcon(null, isMerge));
        }
    }

    void clearBorder(ModelPane modelPane) {
        modelPane.getPathComponent().setBorder(null);
    }

    void highlightBorder(ModelPane modelPane) {
        PaneComponent pane = modelPane.getPathComponent();
        // The matte border takes the insets of the component's current border, so highlighting
        // changes only the color and not the field's size.
        Insets insets = pane.getBorder().getBorderInsets(pane);
        modelPane.getPathComponent().setBorder(
                BorderFactory.createMatteBorder(insets.top, insets.left,
                        insets.bottom, insets.right, highlightColor));
    }

    Icon createRoleIcon(Role role, boolean isMerge) {
        ArrayList<Icon> icons = new ArrayList<>();
        // Icons are layered in order: the base diagram, then the output part in merge mode, then
        // the role highlight.
        icons.add(IconLoader.getIcon("model_relationships.png"));
        if (isMerge) {
            icons.add(IconLoader
                    .getIcon("model_relationships_output.png"));
        }
        if (role != null) {
            switch (role) {
            case Base:
                icons.add(IconLoader
                        .getIcon("model_relationships_highlight_base.png"));
                break;
            case Left:
                icons.add(IconLoader
                        .getIcon("model_relationships_highlight_left.png"));
                break;
            case Right:
                icons.add(IconLoader
                        .getIcon("model_relationships_highlight_right.png"));
                break;
            case Output:
                icons.add(IconLoader
                        .getIcon("model_relationships_highlight_output.png"));
                break;
            }
        }
        // A single icon is returned as is. For example, a comparison with no role yields only the
        // base image, while a merge with the Left role yields three images combined in a
        // CompositeIcon.
        return icons.size() == 1 ? icons.get(0) : new CompositeIcon(icons);
    }
}
