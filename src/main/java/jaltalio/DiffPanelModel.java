package jaltalio;

public class DiffPanelModel
{
}
