package jaltalio;

/** Rights that an edition may grant. */
public enum RightType
{
    HTML
}
