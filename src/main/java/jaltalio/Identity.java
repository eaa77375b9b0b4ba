package jaltalio;

/** Key that names one model element independently of the object holding it. */
public interface Identity
{
    String getKey();
}
