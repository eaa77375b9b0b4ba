/*
 * Thread helpers.
 */
package com.ensoftcorp.product.simmerge;

public final class ThreadUtil
{
    private ThreadUtil()
    {
    }

    /** Sleeps; an interruption ends the wait early and keeps the thread's interrupt flag set. */
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
