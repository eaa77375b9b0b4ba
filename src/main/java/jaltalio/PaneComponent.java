package jaltalio;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** A field component of a model row that shows and edits a model path. */
public abstract class PaneComponent extends JPanel
{
    public abstract String getPath();

    public abstract void setPath(String path);

    /** The component the user types into. */
    public abstract JComponent getEditor();
}
