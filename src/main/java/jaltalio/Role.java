package jaltalio;

/** The model slots of the start dialog. */
public enum Role
{
    Base,
    Left,
    Right,
    Output
}
