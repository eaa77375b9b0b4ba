/*
 * Enables the panel's expand-all and collapse-all actions only while something is selected.
 */
package jaltalio;

import javax.swing.tree.TreePath;

class PanelSelectionListener implements SelectionChangeListener
{
    private final ModelDiffPanel owner;

    PanelSelectionListener(ModelDiffPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void selectionChanged(TreePath[] selection)
    {
        boolean any = selection != null && selection.length > 0;
        owner.getExpandAllAction().setEnabled(any);
        owner.getCollapseAllAction().setEnabled(any);
    }
}
