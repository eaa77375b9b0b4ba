package jaltalio;

public class BaseCellRenderer
{
}
