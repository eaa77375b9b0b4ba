/*
 * Modal message dialogs with an optional details text below the message. Highlighted errors are
 * also announced with a beep.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class DialogUtil
{
    /**
     * Only static helpers, so no instances are made.
     */
    private DialogUtil()
    {
    }

    public static void showErrorDialog(Window owner, String title, String message, String details,
        boolean highlight)
    {
        // Highlighting only adds the beep; the dialog itself is the same as an ordinary error.
        if (highlight)
            Toolkit.getDefaultToolkit().beep();
        show(owner, title, message, details, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfoDialog(Window owner, String title, String message, String details)
    {
        show(owner, title, message, details, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showWarningDialog(Window owner, String title, String message, String details)
    {
        show(owner, title, message, details, JOptionPane.WARNING_MESSAGE);
    }

    static Object createContent(String message, String details)
    {
        // With no details the bare message string becomes the pane content; otherwise a panel
        // holds the message label above a read-only, word-wrapped text area.
        if (details == null || details.isEmpty())
            return message;
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        JTextArea area = new JTextArea(details);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        JScrollPane scroller = new JScrollPane(area);
        // A fixed preferred size of 420 by 120 makes long details scroll inside the area instead
        // of enlarging the dialog.
        scroller.setPreferredSize(new Dimension(420, 120));
        panel.add(scroller, BorderLayout.CENTER);
        return panel;
    }

    private static void show(Window owner, String title, String message, String details, int type)
    {
        // All three public methods end here; the type only selects the JOptionPane message kind
        // and icon.
        JOptionPane pane = new JOptionPane(createContent(message, details), type);
        DesktopUi.createDialog(owner, title, pane).setVisible(true);
    }
}
