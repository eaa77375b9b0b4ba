package jaltalio;

public class CellKey
{
}
