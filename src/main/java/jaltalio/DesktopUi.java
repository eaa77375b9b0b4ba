/*
 * Static Swing helpers shared across the user interface: button and toggle sizing, icon loading
 * from the install directory's images folder, image tinting, opening links, window placement, HTML
 * toggling, glass-pane blocking and dialog creation. openUrl and openUri both go through
 * browseUri, which tries the platform Desktop browser, then xdg-open on Linux, and returns false
 * so the caller shows a localized message dialog. setLinkUri wires UriClickListener into that same
 * path. The one shared state is the single glassPaneBlocker instance, which setGlassPaneBlocking
 * adds when blocking and removes, as the same instance, when unblocking.
 */
package jaltalio;

import com.ensoftcorp.module.platform.Platform;
import com.ensoftcorp.module.util.FileUtil;
import com.ensoftcorp.module.util.ProcessUtil;
import com.ensoftcorp.product.simmerge.SimMerge;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicHTML;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DesktopUi {
    private static final Logger logger = LoggerFactory.getLogger(DesktopUi.class);

    public static final Color lightBackground = new Color(0xe0e0f0);
    public static final Color foregroundColor = Color.BLACK;

    // Swallows mouse events on the glass pane so that components
    // visually beneath it do not receive them.
    private static MouseAdapter glassPaneBlocker = new GlassPaneMouseAdapter();

    /**
     * Pads the current preferred width by 6 pixels, then raises it to minWidth if still smaller;
     * height is unchanged. For example, a preferred width of 80 becomes 86, then 95 with minWidth
     * 95, while 100 becomes 106. The preferred size is fixed afterwards, so call this after the
     * text and icon are set.
     */
    public static void setMinWidth(AbstractButton button, int minWidth) {
        Dimension size = button.getPreferredSize();
        size.setSize(size.width + 6, size.height);
        size = new Dimension(Math.max(size.width, minWidth), size.height);
        button.setPreferredSize(size);
    }

    public static void setStandardWidth(AbstractButton button) {
        setMinWidth(button, 95);
    }

    /**
     * Resolves name relative to the images folder under the install directory.
     */
    public static ImageIcon loadImageIcon(String name) {
        return loadImageIcon(new File(getImagesDirectory(), name));
    }

    public static ImageIcon loadImageIcon(File imageFile) {
        return new ImageIcon(FileUtil.load(imageFile));
    }

    public static File getImagesDirectory() {
        return new File(SimMerge.getInstallDirectory(), "images");
    }

    /**
     * Returns a producer rather than an Image; the caller still turns it into an image, for
     * example with Toolkit.createImage.
     */
    public static ImageProducer tintImage(ImageProducer source,
                                          Color color) {
        return new FilteredImageSource(source, new TintFilter(color.getRGB()));
    }


    // ============================
    // Opening files, URLs, and URIs
    // ============================

    public static void openUrl(URL url) {
        // A URL that cannot be converted to a URI and a failed browse both end at the same message
        // dialog; the first also logs the conversion error.
        try {
            if (browseUri(url.toURI())) {
                return;
            }
        } catch (URISyntaxException e) {
            logger.error("URL cannot be converted to a URI", e);
        }
        MessageDialogs.showMessage
            (Messages.get(MessageKey.msg_cannot_open_URL, url),
             Messages.get(MessageKey.title_cannot_open_URL));
    }

    public static void openUri(URI uri) {
        if (! browseUri(uri)) {
            MessageDialogs.showMessage
                (Messages.get(MessageKey.msg_cannot_open_URI, uri),
                 Messages.get(MessageKey.title_cannot_open_URI));
        }
    }

    /**
     * Returns true once either mechanism accepts the URI. If Desktop is unsupported, lacks BROWSE,
     * or throws, control falls through to the Linux-only xdg-open attempt; other platforms then
     * get false.
     */
    private static boolean browseUri(URI uri) {
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop dt = Desktop.getDesktop();
                if (dt.isSupported(Desktop.Action.BROWSE)) {
                    dt.browse(uri);
                    return true;
                }
            } catch (Exception e) {
                logger.error("Unable to open resource using Desktop.browse()", e);
            }
        }
        // As a fallback for when the java.awt.Desktop class fails to work,
        // try using xdg-open; if that fails, it's an error.
        if (Platform.isLinux()) {
            try {
                int rc = ProcessUtil.run(new String[]{"xdg-open", uri.toString()});
                // A nonzero exit code is turned into an exception so it is logged by the same
                // handler as a failure to start the process.
                if (rc != 0) {
                    throw new IOException("Command 'xdg-open' failed (return code: " + rc + ").  URI: " + uri);
                }
                return true;
            } catch (Exception e) {
                logger.error("Unable to open resource using xdg-open", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Removing earlier UriClickListener instances first makes repeated calls replace the link
     * instead of stacking listeners that would each open a URI on one click. With a null uri or no
     * BROWSE support, no listener is left and the cursor is reset to null, so the component uses
     * its parent's cursor.
     */
    public static void setLinkUri(Component component, URI uri) {
        for (MouseListener listener : component.getMouseListeners()) {
            if (listener instanceof UriClickListener) {
                component.removeMouseListener(listener);
            }
        }
        if (Desktop.isDesktopSupported() &&
                Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) &&
                uri != null) {
            component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            component.addMouseListener(new UriClickListener(uri));
        } else {
            component.setCursor(null);
        }
    }


    // ============================
    // Positioning Windows
    // ============================

    public static void centerOnOwner(Window window) {
        centerOnBounds(window, (window.getOwner() != null) ? window.getOwner().getBounds() : (new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())));
    }

    /**
     * The top-left corner is offset by half the spare space on each axis. For example, bounds at
     * x=100 with width 800 and a 400-wide window give x = 100 + (800 - 400) / 2 = 300.
     */
    public static void centerOnBounds(Window window, Rectangle boundsToCenterOn) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension windowSize = window.getSize();
        Rectangle windowBounds =
            new Rectangle(new Point(boundsToCenterOn.x + (boundsToCenterOn.width - windowSize.width) / 2,
                boundsToCenterOn.y + (boundsToCenterOn.height - windowSize.height) / 2),
                windowSize);

        // Keep the window on the screen.
        windowBounds.x = Math.min(windowBounds.x, screenSize.width - windowBounds.width);
        windowBounds.y = Math.min(windowBounds.y, screenSize.height - windowBounds.height);

        // Clamping to the far edge first and to 0 last means a window larger than the screen ends
        // at 0, so its top-left corner stays visible.
        windowBounds.x = Math.max(windowBounds.x, 0);
        windowBounds.y = Math.max(windowBounds.y, 0);

        window.setLocation(windowBounds.getLocation());
    }


    // ============================
    // Miscellaneous
    // ============================

    public static void setHtmlEnabled(JComponent component, boolean enabled) {
        // BasicHTML reads this client property when deciding whether text is rendered as HTML.
        component.putClientProperty("html.disable", !enabled);
        // This is necessary to force the display code in a component to
        // re-choose its renderer.
        if (component instanceof JToolTip) {
            // JMenuItem is tested before AbstractButton but both branches make the same call;
            // components of any other type only get the property and are not re-rendered here.
            BasicHTML.updateRenderer(component, ((JToolTip) component).getTipText());
        } else if (component instanceof JLabel) {
            BasicHTML.updateRenderer(component, ((JLabel) component).getText());
        } else if (component instanceof JMenuItem) {
            BasicHTML.updateRenderer(component, ((JMenuItem) component).getText());
        } else if (component instanceof AbstractButton) {
            BasicHTML.updateRenderer(component, ((AbstractButton) component).getText());
        }
    }

    /**
     * The component must be inside a JRootPane. While blocking, the visible glass pane shows a
     * wait cursor and, through the registered adapter, takes the mouse events meant for components
     * beneath it. Unblocking hides the pane first, reversing the setup order.
     */
    public static void setGlassPaneBlocking(Component component, boolean blocking) {
        JRootPane rp = SwingUtilities.getRootPane(component);
        Component glassPane = rp.getGlassPane();

        if (blocking) {
            glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            glassPane.addMouseListener(glassPaneBlocker);
            glassPane.setVisible(true);
        } else {
            glassPane.setVisible(false);
            glassPane.removeMouseListener(glassPaneBlocker);
            glassPane.setCursor(null);
        }
    }

    /* Wraps an option pane in an application-modal dialog with the given title. */
    public static JDialog createDialog(Window parent,
                                       String title,
                                       JOptionPane pane) {
        // Packing after the pane is added sizes the dialog to the pane's preferred size, which
        // setResizable(false) then keeps; closing disposes the dialog rather than only hiding it.
        JDialog d = new JDialog(parent, title, Dialog.ModalityType.APPLICATION_MODAL);
        d.getContentPane().setLayout(new BorderLayout());
        d.getContentPane().add(pane, BorderLayout.CENTER);

        d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        pane.addPropertyChangeListener(new DialogPropertyListener(d));
        d.pack();

        d.setResizable(false);
        return d;
    }

    /**
     * Return the top-level window that contains a given component.
     * @param component The component whose ancestor window will be found.
     * @return The Window that contains the specified component, or
     *         null if the component is not contained in a window.
     */
    public static Window getWindowAncestor(Component component) {
        // The search starts at the parent, so a Window passed in yields its enclosing window, not
        // itself. A JPopupMenu is not followed to its own parent; the walk jumps to its invoker's
        // parent, so items in a popup resolve to the window of the component that opened the menu.
        for (Container parent = component.getParent();
                parent != null;
                parent = (parent instanceof JPopupMenu) ?
                    ((JPopupMenu) parent).getInvoker().getParent() :
                    parent.getParent()) {
            if (parent instanceof Window) {
                return (Window) parent;
            }
        }
        return null;
    }

    public static void setGroupEnabled(ButtonGroup buttonGroup, boolean enabled) {
        // The raw enumeration's elements are cast to AbstractButton; an empty group changes
        // nothing.
        Enumeration e = buttonGroup.getElements();
        while (e.hasMoreElements()) {
            AbstractButton button = (AbstractButton) e.nextElement();
            button.setEnabled(enabled);
        }
    }

    public static JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        return toolBar;
    }

    public static Color toColor(RgbTriple rgb) {
        return new Color(rgb.red, rgb.green, rgb.blue);
    }

    /**
     * Creates a toggle button for an action, with 6px extra width.
     */
    public static JToggleButton createToggleButton(AbstractAction action) {
        return sizeToggleButton(new JToggleButton(action), 6);
    }

    /**
     * Creates a toggle button with the given text, with 4px extra width.
     */
    public static JToggleButton createToggleButton(String text) {
        return sizeToggleButton(new JToggleButton(text), 4);
    }

    private static JToggleButton sizeToggleButton(JToggleButton toggle,
                                                  int padding) {
        // The 1-pixel margin is set before reading the preferred size, so the size already
        // reflects the narrow margin.
        toggle.setMargin(new Insets(1, 1, 1, 1));
        Dimension size = toggle.getPreferredSize();
        size.setSize(size.width + padding, size.height);
        // One size for preferred, minimum and maximum keeps layouts such as a toolbar's from
        // stretching or shrinking the toggle. For example, 40 by 22 becomes 46 by 22 for an action
        // button.
        toggle.setPreferredSize(size);
        toggle.setMinimumSize(size);
        toggle.setMaximumSize(size);
        return toggle;
    }
}
