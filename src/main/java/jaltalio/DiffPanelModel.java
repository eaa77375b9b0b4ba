/*
 * The listeners told when the edits of a diff window are applied or cancelled.
 */
package jaltalio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiffPanelModel
{
	final List<EditListener> editListeners = new CopyOnWriteArrayList<>();

	public void addEditListener(EditListener listener)
	{
		editListeners.add(listener);
	}
}
