package jaltalio;

/**
 * Guards a request against bad progress reports: positions are clamped to 0..1 and the
 * percentage never goes backwards.
 */
public class WrappedRequest
{
    private final Request request;

    public WrappedRequest(Request request)
    {
        this.request = request;
    }

    public void reportPosition(double position)
    {
        int percent = (int) Math.round(Math.max(0.0, Math.min(1.0, position)) * 100);
        if (percent > request.getPercentDone())
        {
            request.setPercentDone(percent);
        }
    }

    public boolean isCanceled()
    {
        return request.isCanceled();
    }
}
