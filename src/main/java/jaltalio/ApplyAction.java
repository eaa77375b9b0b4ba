/*
 * Forwards any action event to every listener in the model's editListeners list by calling
 * onApply, in list order.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyAction implements ActionListener
{
  final DiffPanelModel model;

  ApplyAction(DiffPanelModel model) { this.model = model; }

  public void actionPerformed(ActionEvent e)
  {
    for (EditListener l : model.editListeners)
      l.onApply();
  }

}
