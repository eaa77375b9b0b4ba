/*
 * Decides whether a file can serve a model row in its current role (read, written, or both).
 */
package jaltalio;

import java.io.File;

public interface ModelStrategy
{
    /** A user message naming the problem, or null when the file is acceptable. */
    String check(File file);
}
