/*
 * One movable, resizable cell of the diff window, titled with its key's name.
 */
package jaltalio;

import javax.swing.JInternalFrame;

public class CellComponent extends JInternalFrame
{
	private final CellKey key;

	public CellComponent(CellKey key)
	{
		super(key.getName(), true, false, true, false);
		this.key = key;
	}

	public CellKey getKey()
	{
		return key;
	}
}
