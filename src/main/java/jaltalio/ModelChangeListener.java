/*
 * Re-checks the start dialog's start button when the model chosen in one of its rows changes.
 */
package jaltalio;

class ModelChangeListener implements ModelListener
{
    private final StartMergeDialog frame;

    ModelChangeListener(StartMergeDialog frame)
    {
        this.frame = frame;
    }

    @Override
    public void modelChanged(ModelPane pane)
    {
        frame.updateStartButton();
    }
}
