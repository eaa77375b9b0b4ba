/*
 * Told when the model chosen in a start-dialog row changes.
 */
package jaltalio;

public interface ModelListener
{
    void modelChanged(ModelPane pane);
}
