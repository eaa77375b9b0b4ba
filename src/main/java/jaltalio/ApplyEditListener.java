/*
 * On a click, ends editing first and then applies the editor's last node through the tree model.
 * It does nothing if that node's weak reference has already been cleared.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyEditListener implements ActionListener
{
  final DiffTreeModel model;
  final DiffTreeCellEditor editor;

  ApplyEditListener(DiffTreeCellEditor editor, DiffTreeModel model)
  {
    this.editor = editor;
    this.model = model;
  }
  public void actionPerformed(ActionEvent e)
  {
    editor.cancelCellEditing();
    DiffNode node = (DiffNode) editor.lastNode.get();
    if (node != null)
      model.applyNode(node);
  }

}
