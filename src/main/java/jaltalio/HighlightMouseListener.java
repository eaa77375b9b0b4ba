/*
 * Mouse listener that reports hover over a component to a shared ModelHighlighter, setting or
 * clearing that highlighter's hovered role and component and asking it to redraw.
 */
package jaltalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HighlightMouseListener extends MouseAdapter {
    final Role role;
    final ModelHighlighter highlighter;

    HighlightMouseListener(ModelHighlighter highlighter, Role role) {
        this.highlighter = highlighter;
        this.role = role;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        highlighter.hoveredRole = role;
        highlighter.hoveredComponent = e.getComponent();
        highlighter.updateHighlight();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // An exit counts only if it comes from the component last recorded as hovered. This keeps
        // an exit from a component the pointer already left for another from clearing the newer
        // hover.
        if (highlighter.hoveredComponent == e.getComponent()) {
            highlighter.hoveredRole = null;
            highlighter.hoveredComponent = null;
            highlighter.updateHighlight();
        }
    }
}
