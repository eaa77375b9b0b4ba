package jaltalio;

import java.util.concurrent.CancellationException;

/**
 * Progress over a slice of a whole piece of work. split() hands out consecutive sub-slices,
 * begin() sets how many units advance() counts across the slice, done() completes it. The root
 * builder turns positions (0..1 of the whole) into reports for its receiver.
 */
public abstract class ProgressBuilder implements Progress
{
    private final ProgressBuilder root;
    private final double start;
    private final double width;
    private double splitUsed;
    private int units;
    private int worked;

    protected ProgressBuilder()
    {
        this.root = this;
        this.start = 0.0;
        this.width = 1.0;
    }

    private ProgressBuilder(ProgressBuilder root, double start, double width)
    {
        this.root = root;
        this.start = start;
        this.width = width;
    }

    /** Reports the position reached, a fraction of the whole work. */
    protected abstract void report(double position);

    protected abstract boolean isCanceled();

    /** Returns a builder for the next share (fraction of this slice) of the work. */
    public ProgressBuilder split(double share)
    {
        double childWidth = width * Math.max(0.0, Math.min(share, 1.0 - splitUsed));
        ProgressBuilder child = new Slice(root, start + width * splitUsed, childWidth);
        splitUsed += share;
        return child;
    }

    public void begin(int totalUnits)
    {
        units = totalUnits;
        worked = 0;
    }

    @Override
    public void advance(int count)
    {
        worked += count;
        double fraction = units <= 0 ? 1.0 : Math.min(1.0, (double) worked / units);
        root.report(start + width * fraction);
    }

    public void done()
    {
        root.report(start + width);
    }

    @Override
    public void checkCanceled()
    {
        if (root.isCanceled())
        {
            throw new CancellationException();
        }
    }

    private static final class Slice extends ProgressBuilder
    {
        Slice(ProgressBuilder root, double start, double width)
        {
            super(root, start, width);
        }

        @Override
        protected void report(double position)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        protected boolean isCanceled()
        {
            throw new UnsupportedOperationException();
        }
    }
}
