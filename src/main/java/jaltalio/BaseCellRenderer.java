/*
 * Creates the cells of the diff window, each of the renderer's default size.
 */
package jaltalio;

public class BaseCellRenderer
{
	private final int cellWidth;
	private final int cellHeight;

	public BaseCellRenderer(int cellWidth, int cellHeight)
	{
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	protected CellComponent createCellComponent(CellKey cellKey)
	{
		CellComponent cell = new CellComponent(cellKey);
		cell.setSize(cellWidth, cellHeight);
		return cell;
	}
}
