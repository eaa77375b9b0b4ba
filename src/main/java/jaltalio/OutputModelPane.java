/*
 * A model row of the start dialog: the path field, a browse button, and a status line under the
 * field that names the problem with the chosen file. Its strategy (a ModelMode, or null for no
 * check) decides which files are acceptable. Typing in the field notifies the model listeners;
 * an inactive row is disabled and its selection is not checked.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Keeps the path field, the active flag and the strategy in step with the status line. Any path
 * edit, strategy change or activation change recomputes the problem text from getSelection. Path
 * edits also go out to every registered ModelListener, after the status is refreshed. Browsing
 * fills the field through setPath and remembers the folder per role.
 */
public class OutputModelPane extends ModelPane
{
    private final JLabel statusLabel = new JLabel();
    private final JButton browseButton = new JButton(IconLoader.getIcon("open_16.png"));
    /**
     * Copy-on-write, so a listener may register further listeners while being notified without a
     * ConcurrentModificationException; each notification walks a snapshot.
     */
    private final List<ModelListener> modelListeners = new CopyOnWriteArrayList<>();
    private ModelStrategy strategy;
    private boolean active = true;

    public OutputModelPane(Role role)
    {
        this(role, null);
    }

    protected OutputModelPane(Role role, String hint)
    {
        super(role, new PaneComponent(hint));
        statusLabel.setForeground(new Color(0xB0, 0, 0));
        browseButton.setToolTipText(Messages.getString(MessageKey.tooltip_browse_model));
        browseButton.addActionListener(e -> browse());
        getButtonPanel().add(browseButton);
        getExtraComponent().add(statusLabel);
        // All three document events lead to pathChanged, so typing, deleting and replacing text
        // each refresh the status and notify the listeners.
        getPathComponent().getPrimaryComponent().getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                pathChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                pathChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                pathChanged();
            }
        });
    }

    @Override
    public javax.swing.JPanel getExtraComponent()
    {
        return (javax.swing.JPanel) super.getExtraComponent();
    }

    public void setStrategy(ModelStrategy strategy)
    {
        this.strategy = strategy;
        // The problem text depends on the strategy, so it is recomputed at once.
        updateStatus();
    }

    public ModelStrategy getStrategy()
    {
        return strategy;
    }

    public void setActive(boolean active)
    {
        this.active = active;
        getPathComponent().getPrimaryComponent().setEnabled(active);
        browseButton.setEnabled(active);
        updateStatus();
    }

    public boolean isActive()
    {
        return active;
    }

    @Override
    public ModelFileSource getSelection()
    {
        ModelFileSource source = getFileSource();
        // An inactive row reports its file with a null strategy, the no-check case, so its file is
        // not judged.
        return source == null ? null : new ModelFileSource(source.getFile(), active ? strategy : null);
    }

    public void addDocumentListener(DocumentListener listener)
    {
        getPathComponent().getPrimaryComponent().getDocument().addDocumentListener(listener);
    }

    public void addModelListener(ModelListener listener)
    {
        modelListeners.add(listener);
    }

    void pathChanged()
    {
        // The status is refreshed before the listeners run, so a listener reading this row sees
        // the current problem text.
        updateStatus();
        for (ModelListener listener : modelListeners)
            listener.modelChanged(this);
    }

    void updateStatus()
    {
        ModelFileSource selection = getSelection();
        String problem = selection == null ? null : selection.getProblem();
        // A single space instead of an empty text keeps the label's height, so the row does not
        // shift when a problem appears.
        statusLabel.setText(problem == null ? " " : problem);
    }

    private void browse()
    {
        String dir = getLastOpenDir(getRole());
        File current = getFileSource() == null ? null : getFileSource().getFile();
        // Starts in the current file's folder, else in the role's last folder; a null directory
        // leaves JFileChooser at its default.
        JFileChooser chooser = new JFileChooser(current != null && current.getParentFile() != null
            ? current.getParentFile() : (dir == null ? null : new File(dir)));
        chooser.setFileFilter(new FileNameExtensionFilter(
            Messages.getString(MessageKey.model_file_filter), "mdl", "slx"));
        if (current != null)
            chooser.setSelectedFile(current);
        // Only the output strategy gets a save dialog, which allows naming a file that does not
        // exist yet; other strategies open an existing file.
        boolean chosen = strategy == ModelMode.OUTPUT
            ? chooser.showSaveDialog(getPathComponent()) == JFileChooser.APPROVE_OPTION
            : chooser.showOpenDialog(getPathComponent()) == JFileChooser.APPROVE_OPTION;
        if (chosen)
        {
            setPath(chooser.getSelectedFile().getPath());
            // The folder is stored per role, so the next browse for this role starts there.
            setLastOpenDir(getRole(), chooser.getSelectedFile().getParent());
        }
    }
}
