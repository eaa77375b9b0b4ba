package jaltalio;

/** Records which system a block belonged to, and that system's path, before the block was renamed. */
public class PreviousSubsystemRef
{
    private final Subsystem subsystem;
    private final String path;

    public PreviousSubsystemRef(Subsystem subsystem)
    {
        this.subsystem = subsystem;
        this.path = ModelUtils.getFullPath(subsystem);
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    /** The system's path at the time the reference was taken. */
    public String getPath()
    {
        return path;
    }

    @Override
    public String toString()
    {
        return path;
    }
}
