package jaltalio;

import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * One model row of the start dialog: a path component for the model file, a panel for row
 * buttons and an extra component shown under the field. Remembers per role the directory last
 * used to open a model.
 */
public abstract class ModelPane
{
    private static final Map<Role, String> LAST_OPEN_DIRS = new EnumMap<>(Role.class);

    private final Role role;
    private final PaneComponent pathComponent;
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    private final JPanel extraComponent = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    protected ModelPane(Role role, PaneComponent pathComponent)
    {
        this.role = role;
        this.pathComponent = pathComponent;
    }

    public static void setLastOpenDir(Role role, String dir)
    {
        synchronized (LAST_OPEN_DIRS)
        {
            if (dir == null)
            {
                LAST_OPEN_DIRS.remove(role);
            }
            else
            {
                LAST_OPEN_DIRS.put(role, dir);
            }
        }
    }

    /** The directory last used for this role, or null if none was stored. */
    public static String getLastOpenDir(Role role)
    {
        synchronized (LAST_OPEN_DIRS)
        {
            return LAST_OPEN_DIRS.get(role);
        }
    }

    public Role getRole()
    {
        return role;
    }

    /** The component placed in the dialog's grid; it is the path component itself. */
    public PaneComponent getPaneComponent()
    {
        return pathComponent;
    }

    public PaneComponent getPathComponent()
    {
        return pathComponent;
    }

    public JPanel getButtonPanel()
    {
        return buttonPanel;
    }

    public Component getExtraComponent()
    {
        return extraComponent;
    }

    public void setPath(String path)
    {
        pathComponent.setPath(path == null ? "" : path);
    }

    /** The model file named by the path, or null when the path is empty. */
    public ModelFileSource getFileSource()
    {
        String path = pathComponent.getPath();
        if (path == null || path.trim().isEmpty())
        {
            return null;
        }
        return new ModelFileSource(new File(path.trim()));
    }

    /** The current choice of this row, checked with isValid before a run may start. */
    public ModelFileSource getSelection()
    {
        return getFileSource();
    }
}
