/*
 * The text field of a model row. While empty it paints a grey hint text.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

public class PrimaryField extends JTextField
{
    private String hint;

    public PrimaryField(String hint)
    {
        // Twenty columns set the field's preferred width.
        super(20);
        this.hint = hint;
    }

    public String getHint()
    {
        return hint;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
        // Repaints so a new hint shows at once while the field is empty.
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // The normal field is painted first so the hint is drawn over it.
        super.paintComponent(g);
        if (hint != null && getText().isEmpty())
        {
            Insets insets = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont().deriveFont(java.awt.Font.ITALIC));
            // Top inset plus the font ascent gives the baseline that puts the hint's top at the
            // inner edge, 2 pixels in from the left.
            g.drawString(hint, insets.left + 2, insets.top + g.getFontMetrics().getAscent());
        }
    }
}
