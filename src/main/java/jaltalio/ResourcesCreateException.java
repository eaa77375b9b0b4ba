package jaltalio;

import java.io.File;

/** Thrown when the report's resources folder cannot be created. */
public class ResourcesCreateException extends RuntimeException
{
    public ResourcesCreateException(File dir)
    {
        super("Could not create resources directory: " + dir.getPath());
    }
}
