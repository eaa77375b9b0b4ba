/*
 * Edit actions shared by the windows' menus; the default one copies the focused component's
 * selection to the clipboard.
 */
package jaltalio;

import com.ensoftcorp.component.l10n.messages.ComponentKeys;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

public final class EditActions
{
    public static final Action defaultAction = new CopyAction();

    private EditActions()
    {
    }

    /** Runs the copy action of whichever component has focus when it is performed. */
    static final class CopyAction extends AbstractAction
    {
        CopyAction()
        {
            super(Messages.getString(ComponentKeys.copy));
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C,
                    java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            java.awt.Component focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (focused instanceof JComponent)
            {
                Action copy = TransferHandler.getCopyAction();
                copy.actionPerformed(new ActionEvent(focused, ActionEvent.ACTION_PERFORMED, (String) copy.getValue(NAME)));
            }
        }
    }
}
