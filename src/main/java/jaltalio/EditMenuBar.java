/*
 * Menu bar that uses the base class's File and Help menus and supplies its own Edit menu holding
 * one default edit action, with no extra customization of menus.
 */
package jaltalio;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import com.ensoftcorp.component.l10n.messages.ComponentKeys;

public class EditMenuBar extends BaseMenuBar {
    private JMenu editMenu;

    @Override
    protected void addMenus(JMenuBar menuBar) {
        // Menus are added left to right in File, Edit, Help order.
        menuBar.add(createFileMenu());
        menuBar.add(createEditMenu());
        menuBar.add(createHelpMenu());
    }

    @Override
    protected JMenu createEditMenu() {
        // The label carries the E mnemonic, and setMnemonic binds the E key to the menu.
        editMenu = new JMenu(Mnemonics.withMnemonic(
                Messages.getString(ComponentKeys.edit), "E"));
        editMenu.setMnemonic(KeyEvent.VK_E);
        // The menu holds only the shared default edit action.
        editMenu.add(EditActions.defaultAction);
        return editMenu;
    }

    @Override
    protected void customizeMenu(JMenu menu) {
        // currently, no further customization required.
    }
}
