package jaltalio;

public class EditorService
{
}
