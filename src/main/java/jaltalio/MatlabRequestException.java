package jaltalio;

/** A MATLAB call reported an error; keeps the command sent, its partial result and the message. */
public class MatlabRequestException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final String command;
    private final String result;

    public MatlabRequestException(String command, String result, String message)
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
