/*
 * Re-checks the start button whenever the text of a model path field changes.
 */
package jaltalio;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener
{
    private final StartMergeDialog frame;

    DocumentChangeListener(StartMergeDialog frame)
    {
        this.frame = frame;
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        frame.updateStartButton();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        frame.updateStartButton();
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
        frame.updateStartButton();
    }
}
