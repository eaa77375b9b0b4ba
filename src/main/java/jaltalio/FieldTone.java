/*
 * Background tone of a model row in the diff window: dark for the row that receives the result,
 * light for the others.
 */
package jaltalio;

import java.awt.Color;

public enum FieldTone
{
    Light(new Color(0xf7, 0xf7, 0xf7)),
    Dark(new Color(0xdd, 0xe4, 0xee));

    private final Color background;

    FieldTone(Color background)
    {
        this.background = background;
    }

    public Color getBackground()
    {
        return background;
    }
}
