package jaltalio;

/** Checks the outcome that helper scripts leave in errorMsg. */
public final class ScriptRunner
{
    private ScriptRunner()
    {
    }

    /** @throws IllegalStateException with the script's error text when errorMsg is not empty */
    public static void checkResult(ModelApi api, String scriptName)
    {
        String error = api.getVariable("errorMsg");
        if (!error.isEmpty())
        {
            throw new IllegalStateException(scriptName + " failed: " + error);
        }
    }
}
