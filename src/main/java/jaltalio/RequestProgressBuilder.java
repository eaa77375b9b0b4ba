/*
 * Slices split from this builder keep it as their root, so their advance, done and checkCanceled
 * calls reach the wrapped request through its two methods.
 */
package jaltalio;

/** Root progress builder that reports into a (wrapped) request. */
public class RequestProgressBuilder extends ProgressBuilder
{
    private final WrappedRequest request;

    public RequestProgressBuilder(WrappedRequest request)
    {
        this.request = request;
    }

    @Override
    protected void report(double position)
    {
        request.reportPosition(position);
    }

    @Override
    protected boolean isCanceled()
    {
        return request.isCanceled();
    }
}
