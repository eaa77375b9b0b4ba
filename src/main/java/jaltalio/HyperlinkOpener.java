/*
 * Opens links from hyperlink events through DesktopUi.openUrl, which reports failures itself; only
 * ACTIVATED events act, so hover-style ENTERED and EXITED events are ignored.
 */
package jaltalio;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A generic hyperlinkUpdate listener that opens a URL specified in a
 * HyperlinkEvent using the utility method for opening URLs.
 */
public final class HyperlinkOpener implements javax.swing.event.HyperlinkListener {

    @Override
    public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent event) {
        if (javax.swing.event.HyperlinkEvent.EventType.ACTIVATED.equals(event.getEventType())) {
            DesktopUi.openUrl(event.getURL());
        }
    }

}
