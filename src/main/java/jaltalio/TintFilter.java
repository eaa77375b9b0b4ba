/*
 * Image filter that keeps each pixel's alpha and replaces its colour with the tint colour.
 */
package jaltalio;

import java.awt.image.RGBImageFilter;

public class TintFilter extends RGBImageFilter
{
	private final int tint;

	public TintFilter(int tintRgb)
	{
		this.tint = tintRgb & 0x00ffffff;
		canFilterIndexColorModel = true;
	}

	@Override
	public int filterRGB(int x, int y, int rgb)
	{
		return (rgb & 0xff000000) | tint;
	}
}
