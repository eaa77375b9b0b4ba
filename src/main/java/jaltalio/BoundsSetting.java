package jaltalio;

public class BoundsSetting
{
}
