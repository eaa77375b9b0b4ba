package jaltalio;

public class BoundsTracker
{
}
