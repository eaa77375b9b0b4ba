package jaltalio;

public class DiffTreeModel
{
}
