/*
 * Kind of element whose merge failed.
 */
package jaltalio;

public enum ErrorType
{
    BLOCK,
    LINE,
    ANNOTATION,
    TEXT,
    TRANSITION
}
