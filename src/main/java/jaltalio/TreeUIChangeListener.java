/*
 * Re-applies zero indents and hidden expand icons when a narrow column's tree gets a new UI
 * delegate, since those settings live on the delegate.
 */
package jaltalio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;

class TreeUIChangeListener implements PropertyChangeListener
{
    private final ModelDiffPanel owner;

    TreeUIChangeListener(ModelDiffPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getSource() instanceof JTree && evt.getNewValue() instanceof BasicTreeUI)
        {
            BasicTreeUI ui = (BasicTreeUI) evt.getNewValue();
            ui.setLeftChildIndent(0);
            ui.setRightChildIndent(0);
            ui.setCollapsedIcon(null);
            ui.setExpandedIcon(null);
            owner.revalidate();
        }
    }
}
