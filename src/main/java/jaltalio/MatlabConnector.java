package jaltalio;

public class MatlabConnector
{
}
