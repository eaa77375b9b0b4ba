package jaltalio;

/** A warning MATLAB gave for a call; made to be logged with the command sent, not thrown. */
public class MatlabRequestWarning extends Exception
{
    private static final long serialVersionUID = 1L;

    private final String command;
    private final String result;

    public MatlabRequestWarning(String command, String result, String message)
    {
        super(message + " [command: " + command + "]");
        this.command = command;
        this.result = result;
    }

    public String getCommand()
    {
        return command;
    }

    public String getResult()
    {
        return result;
    }
}
