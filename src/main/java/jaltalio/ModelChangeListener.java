/*
 * Marks a view that follows the changes of the compared models through ElementInfoListener.
 */
package jaltalio;

public interface ModelChangeListener
{
}
