/*
 * Told with the new selection whenever the synchronized trees' selection changes.
 */
package jaltalio;

import javax.swing.tree.TreePath;

public interface SelectionChangeListener
{
    void selectionChanged(TreePath[] selection);
}
