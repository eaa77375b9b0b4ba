/*
 * Builds a window's menu bar: by default a File menu with Exit and a Help menu with About.
 * Subclasses choose the menus in addMenus and adjust each one in customizeMenu.
 */
package jaltalio;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.ensoftcorp.component.l10n.messages.ComponentKeys;
import com.ensoftcorp.product.simmerge.Launcher;
import com.ensoftcorp.product.simmerge.LicenseManager;

public abstract class BaseMenuBar
{
    /**
     * Template: addMenus builds the bar, then customizeMenu runs once on each menu in order.
     */
    public JMenuBar createMenuBar()
    {
        JMenuBar menuBar = new JMenuBar();
        addMenus(menuBar);
        // Customizing runs after all menus are added, so it also sees the menus a subclass added.
        for (int i = 0; i < menuBar.getMenuCount(); i++)
            customizeMenu(menuBar.getMenu(i));
        return menuBar;
    }

    /**
     * The default adds File and Help only; createEditMenu is never called here, so a subclass that
     * wants it overrides this method.
     */
    protected void addMenus(JMenuBar menuBar)
    {
        menuBar.add(createFileMenu());
        menuBar.add(createHelpMenu());
    }

    protected JMenu createFileMenu()
    {
        JMenu menu = new JMenu(Mnemonics.withMnemonic(Messages.getString(ComponentKeys.file), "F"));
        menu.setMnemonic(KeyEvent.VK_F);
        JMenuItem exit = new JMenuItem(Mnemonics.withMnemonic(Messages.getString(ComponentKeys.exit), "X"));
        exit.setMnemonic(KeyEvent.VK_X);
        exit.addActionListener(e -> {
            // The popup's invoker is this menu inside the bar, so its window ancestor is the
            // window holding the bar; if none is found, Exit does nothing.
            Window w = SwingUtilities.getWindowAncestor(menu.getPopupMenu().getInvoker());
            if (w != null)
                w.dispose();
        });
        menu.add(exit);
        return menu;
    }

    protected abstract JMenu createEditMenu();

    protected JMenu createHelpMenu()
    {
        JMenu menu = new JMenu(Mnemonics.withMnemonic(Messages.getString(ComponentKeys.help), "H"));
        menu.setMnemonic(KeyEvent.VK_H);
        JMenuItem about = new JMenuItem(Mnemonics.withMnemonic(Messages.getString(ComponentKeys.about), "A"));
        // A null parent centers the dialog on the screen; the text is the product name, a space,
        // then the licensed edition's display name.
        about.addActionListener(e -> JOptionPane.showMessageDialog(null, Launcher.getProductName() + " "
            + LicenseManager.getInstance().getEdition().getDisplayName()));
        menu.add(about);
        return menu;
    }

    /**
     * Called once per menu after the bar is built; it may change or leave the menu.
     */
    protected abstract void customizeMenu(JMenu menu);
}
