/*
 * Collects the model changes of every row of a start dialog and passes them on to the listeners
 * added to it.
 */
package jaltalio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ModelListenerBinder implements ModelListener
{
    private final List<ModelListener> listeners = new CopyOnWriteArrayList<>();

    void bind(StartMergeDialog frame)
    {
        for (OutputModelPane pane : new OutputModelPane[] {
            frame.baseField, frame.leftField, frame.rightField, frame.outputField })
            pane.addModelListener(this);
    }

    void addModelListener(ModelListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void modelChanged(ModelPane pane)
    {
        for (ModelListener listener : listeners)
            listener.modelChanged(pane);
    }
}
