/*
 * Mouse listener that opens one fixed URI through DesktopUi.openUri on each click; setLinkUri
 * finds it by type to replace it.
 */
package jaltalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

final class UriClickListener extends MouseAdapter {
    private final URI uri;

    public UriClickListener(URI uri) {
        this.uri = uri;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        DesktopUi.openUri(this.uri);
    }
}
