/*
 * Forwards any action event to every listener in the model's editListeners list by calling
 * onCancel, in list order.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener
{
  final DiffPanelModel model;

  CancelAction(DiffPanelModel model) { this.model = model; }

  public void actionPerformed(ActionEvent e)
  {
    for (EditListener l : model.editListeners)
      l.onCancel();
  }
}
