/*
 * Names one cell of the diff window; cells with equal keys share their remembered bounds.
 */
package jaltalio;

import java.util.Objects;

public class CellKey
{
	private final String name;

	public CellKey(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof CellKey && Objects.equals(name, ((CellKey) o).name);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(name);
	}
}
