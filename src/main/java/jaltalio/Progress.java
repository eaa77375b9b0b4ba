package jaltalio;

import java.util.concurrent.CancellationException;

/** Counts units of work done by a tree walk and lets it stop when the user cancels. */
public interface Progress
{
    void advance(int units);

    /** @throws CancellationException when the work has been canceled */
    void checkCanceled();
}
