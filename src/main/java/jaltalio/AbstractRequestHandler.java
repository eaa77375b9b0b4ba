package jaltalio;

import java.util.concurrent.CancellationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs requests: handle() executes one and marks it completed unless it was canceled, in which
 * case the cancellation ends the execution quietly.
 */
public abstract class AbstractRequestHandler
{
    private static final Logger LOG = LoggerFactory.getLogger(AbstractRequestHandler.class);

    protected abstract void execute(Request request);

    public void handle(Request request)
    {
        try
        {
            execute(request);
            request.setCompleted(!request.isCanceled());
        }
        catch (CancellationException e)
        {
            LOG.info("Request canceled: " + request.getName());
            request.setCompleted(false);
        }
    }
}
