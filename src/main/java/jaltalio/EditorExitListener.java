/*
 * Cancels the owning cell editor as soon as the mouse leaves the component this listener is
 * attached to.
 */
package jaltalio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditorExitListener extends MouseAdapter
{
  final DiffTreeCellEditor editor;

  EditorExitListener(DiffTreeCellEditor editor)
  {
    super();
    this.editor = editor;
  }

  @Override
  public void mouseExited(final MouseEvent e)
  {
    editor.cancelCellEditing();
  }
}
