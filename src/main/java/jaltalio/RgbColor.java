/*
 * Stores three int channels and builds a fresh AWT Color from them on each call.
 */
package jaltalio;

import java.awt.Color;

/** An opaque red/green/blue triple. */
public class RgbColor
{
    public final int red;
    public final int green;
    public final int blue;

    public RgbColor(int red, int green, int blue)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public Color toColor()
    {
        // Color rejects channels outside 0 to 255.
        return new Color(red, green, blue);
    }
}
