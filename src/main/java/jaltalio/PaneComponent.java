/*
 * The field part of a model row: a PrimaryField holding the path, a mark component beside it and
 * a secondary component under it. The start dialog places the whole pane; the diff window places
 * the three parts in its own grid. Clearing the border restores the default padding, so a
 * highlight border can always take its insets from the current one.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PaneComponent extends JPanel
{
    private final PrimaryField primary;
    private final JLabel mark = new JLabel();
    private final JLabel secondary = new JLabel();

    public PaneComponent(String hint)
    {
        super(new BorderLayout());
        primary = new PrimaryField(hint);
        mark.setPreferredSize(new Dimension(18, 16));
        add(primary, BorderLayout.CENTER);
        setBorder(null);
    }

    public String getPath()
    {
        return primary.getText().trim();
    }

    public void setPath(String path)
    {
        primary.setText(path == null ? "" : path);
    }

    public void setText(String text)
    {
        setPath(text);
        primary.setCaretPosition(0);
    }

    public void setHint(String hint)
    {
        primary.setHint(hint);
    }

    /** The component the user types into. */
    public JComponent getEditor()
    {
        return primary;
    }

    public PrimaryField getPrimaryComponent()
    {
        return primary;
    }

    public JLabel getMarkComponent()
    {
        return mark;
    }

    public JComponent getSecondaryComponent()
    {
        return secondary;
    }

    @Override
    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        primary.setToolTipText(text);
    }

    @Override
    public void setBorder(Border border)
    {
        super.setBorder(border != null ? border : BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }
}
