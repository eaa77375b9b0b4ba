package jaltalio;

/** What a tree walk does after a visitor callback. */
public enum VisitResult
{
    WALK_CHILDREN,
    DONT_WALK_CHILDREN,
    STOP
}
