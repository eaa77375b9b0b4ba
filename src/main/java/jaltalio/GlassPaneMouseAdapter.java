package jaltalio;

import java.awt.event.MouseAdapter;

// Does nothing with the events; registering it makes the glass pane consume them.
class GlassPaneMouseAdapter extends MouseAdapter {
}
