/*
 * A colour as red, green and blue parts, 0 to 255 each.
 */
package jaltalio;

public final class RgbTriple
{
	public final int red;
	public final int green;
	public final int blue;

	public RgbTriple(int red, int green, int blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
