/*
 * Where a comparison or merge source takes its content from: a file, or commands typed in.
 */
package jaltalio;

public enum SourceKind
{
    File,
    Commands
}
