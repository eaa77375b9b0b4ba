/*
 * Default placement of windows and floating components.
 */
package jaltalio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public final class WindowUtils
{
    private WindowUtils()
    {
    }

    /**
     * A window is centred on its owner (or the screen); any other component is centred in its
     * parent, or on the screen when it has none.
     */
    public static void placeDefault(Component component)
    {
        if (component instanceof Window)
        {
            DesktopUi.centerOnOwner((Window) component);
            return;
        }
        Container parent = component.getParent();
        Rectangle area = parent != null ? new Rectangle(parent.getSize())
            : new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        int x = area.x + Math.max(0, (area.width - component.getWidth()) / 2);
        int y = area.y + Math.max(0, (area.height - component.getHeight()) / 2);
        component.setLocation(x, y);
    }
}
