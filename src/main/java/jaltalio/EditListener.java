/*
 * A document listener that is also told when edits are applied or cancelled.
 */
package jaltalio;

import javax.swing.event.DocumentListener;

public interface EditListener extends DocumentListener {
  void onApply();
  void onCancel();
}
