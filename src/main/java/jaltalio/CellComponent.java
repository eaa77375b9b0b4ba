package jaltalio;

public class CellComponent
{
}
