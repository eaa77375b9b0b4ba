/*
 * Marks the node at a path, and with recursive also every auditable node below it, as audited or
 * not, then tells the registry's listeners and refreshes the window's counters.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

class AuditToggleAction extends AbstractAction
{
    /**
     * Its counters are recomputed after the marks change.
     */
    private final DiffTreeModel context;
    private final boolean audited;
    private final boolean recursive;
    private final JTree tree;
    private final TreePath path;

    AuditToggleAction(DiffTreeModel context, boolean audited, boolean recursive, JTree tree, TreePath path)
    {
        this.context = context;
        this.audited = audited;
        this.recursive = recursive;
        this.tree = tree;
        this.path = path;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Collects every node whose mark was set, so listeners are told once for the whole batch.
        List<DiffNode> changed = new ArrayList<>();
        mark((DiffNode) path.getLastPathComponent(), changed);
        // The second list is empty because this action only changes existing marks.
        ElementInfoRegistry.getInstance().fireChanged(changed, Collections.emptyList());
        // Counters and repaint come after the registry update, so both show the new marks.
        context.updateStats();
        tree.repaint();
    }

    /**
     * Marks depth-first, each parent before its children.
     */
    private void mark(DiffNode node, List<DiffNode> changed)
    {
        // A node that is not auditable is left unmarked, but with recursive its children are still
        // visited.
        if (Edition.isAuditable(node))
        {
            ElementInfoRegistry registry = ElementInfoRegistry.getInstance();
            ElementInfo info = registry.getInfo(node);
            // Info is created on first use, so a node that was never marked gets one here.
            if (info == null)
            {
                info = new ElementInfo();
                registry.putInfo(node, info);
            }
            info.setEnabled(audited);
            changed.add(node);
        }
        // Children may be null, which ends the walk at that node.
        if (recursive && node.getChildren() != null)
            for (DiffNode child : node.getChildren())
                mark(child, changed);
    }
}
