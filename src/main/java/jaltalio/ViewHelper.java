/*
 * Brings the shown windows up to date, e.g. after the start dialog was hidden and before a long
 * comparison starts, so no stale area is left on screen.
 */
package jaltalio;

import java.awt.Window;

final class ViewHelper
{
    private ViewHelper()
    {
    }

    static void refresh()
    {
        for (Window window : Window.getWindows())
        {
            if (window.isShowing())
            {
                window.validate();
                window.repaint();
            }
        }
    }
}
