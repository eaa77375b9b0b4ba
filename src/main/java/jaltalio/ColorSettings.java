/*
 * Colours of the bars that mark changed rows in the center column.
 */
package jaltalio;

import java.awt.Color;

public final class ColorSettings
{
    /**
     * Single shared instance; getInstance always returns it.
     */
    private static final ColorSettings INSTANCE = new ColorSettings();

    /** One adjustable colour. */
    public static final class ColorSetting
    {
        /**
         * Mutable, so a setColor is seen by every holder of this setting.
         */
        private Color color;

        ColorSetting(Color color)
        {
            this.color = color;
        }

        public Color getColor()
        {
            return color;
        }

        public void setColor(Color color)
        {
            this.color = color;
        }
    }

    /**
     * The setting objects are final and stay the same; only their colours change through setColor,
     * so references held elsewhere keep seeing the current colour.
     */
    public final ColorSetting change = new ColorSetting(new Color(0x3c, 0x8c, 0xdc));
    public final ColorSetting conflictingChange = new ColorSetting(new Color(0xdc, 0x3c, 0x3c));
    public final ColorSetting mergedChange = new ColorSetting(new Color(0x96, 0xbe, 0xe6));
    public final ColorSetting mergedConflict = new ColorSetting(new Color(0xf0, 0xa0, 0xa0));

    public static ColorSettings getInstance()
    {
        return INSTANCE;
    }
}
