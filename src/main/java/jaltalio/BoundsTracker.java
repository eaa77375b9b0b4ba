/*
 * Stores a cell's bounds into its setting whenever the cell is moved or resized.
 */
package jaltalio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class BoundsTracker extends ComponentAdapter
{
	private final BaseCellRenderer renderer;
	private final BoundsSetting setting;
	private final CellComponent cell;

	public BoundsTracker(BaseCellRenderer renderer, BoundsSetting setting, CellComponent cell)
	{
		this.renderer = renderer;
		this.setting = setting;
		this.cell = cell;
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
		setting.setValue(cell.getBounds());
	}

	@Override
	public void componentMoved(ComponentEvent e)
	{
		setting.setValue(cell.getBounds());
	}
}
