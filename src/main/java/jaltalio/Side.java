package jaltalio;

/** End of a relation: source or destination. */
public enum Side
{
    SRC,
    DST
}
