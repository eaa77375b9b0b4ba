/*
 * Applies small style declarations to Swing components, e.g. "font: bold $h3.regular.font;
 * color: #00395a". A font value is a list of words (bold, italic, a point size like 14pt) and at
 * most one named base font; $hN.regular.font is the label font enlarged for heading level N.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

public final class StyleHelper
{
    private StyleHelper()
    {
    }

    public static void applyStyle(JComponent component, String style)
    {
        for (String declaration : style.split(";"))
        {
            int colon = declaration.indexOf(':');
            if (colon < 0)
                continue;
            String property = declaration.substring(0, colon).trim();
            String value = declaration.substring(colon + 1).trim();
            switch (property)
            {
                case "font":
                    component.setFont(parseFont(value, component.getFont()));
                    break;
                case "color":
                    component.setForeground(Color.decode(value));
                    break;
                case "background":
                    component.setBackground(Color.decode(value));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown style property: " + property);
            }
        }
    }

    static Font parseFont(String value, Font current)
    {
        Font font = current != null ? current : UIManager.getFont("Label.font");
        int style = Font.PLAIN;
        float size = -1;
        for (String word : value.split("\\s+"))
        {
            if (word.equals("bold"))
                style |= Font.BOLD;
            else if (word.equals("italic"))
                style |= Font.ITALIC;
            else if (word.endsWith("pt"))
                size = Float.parseFloat(word.substring(0, word.length() - 2));
            else if (word.startsWith("$"))
                font = namedFont(word.substring(1));
            else if (!word.isEmpty())
                throw new IllegalArgumentException("Unknown font word: " + word);
        }
        return font.deriveFont(style, size > 0 ? size : font.getSize2D());
    }

    /** h1 to h4 enlarge the label font by 8, 6, 4 and 2 points; "default" keeps it. */
    private static Font namedFont(String name)
    {
        Font base = UIManager.getFont("Label.font");
        if (name.equals("default.font"))
            return base;
        if (name.matches("h[1-4]\\.regular\\.font"))
        {
            int level = name.charAt(1) - '0';
            return base.deriveFont(base.getSize2D() + 2 * (5 - level));
        }
        throw new IllegalArgumentException("Unknown font: $" + name);
    }

    /**
     * Level 1 is a prominent call-to-action button (bold, larger, padded); higher levels are
     * plain buttons with a little padding.
     */
    public static void setButtonStyle(AbstractButton button, int level)
    {
        button.setFocusPainted(false);
        if (level <= 1)
        {
            applyStyle(button, "font: bold $h3.regular.font");
            button.setMargin(new Insets(6, 18, 6, 18));
            button.setOpaque(true);
            button.setBorderPainted(false);
        }
        else
            button.setMargin(new Insets(2, 8, 2, 8));
    }
}
