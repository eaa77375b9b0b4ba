package jaltalio;

import java.io.File;

/** Thrown when an old resources folder cannot be removed. */
public class ResourcesDeleteException extends RuntimeException
{
    public ResourcesDeleteException(File dir)
    {
        super("Could not delete resources directory: " + dir.getPath());
    }
}
