package jaltalio;

/** Widths of the block images written for reports. */
public enum ImageSize
{
    SMALL(16), LARGE(48);

    public final int width;

    ImageSize(int width)
    {
        this.width = width;
    }
}
