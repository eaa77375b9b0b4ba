package jaltalio;

public class ModelApiFactory
{
}
