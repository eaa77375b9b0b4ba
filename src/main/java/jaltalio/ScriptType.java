package jaltalio;

/** How a helper script is run; DEFAULT calls it with its result in retValue and errorMsg. */
public enum ScriptType
{
    DEFAULT;

    /** Result variable names that a script of this type sets. */
    public String[] getResultNames()
    {
        return new String[] { "retValue", "errorMsg" };
    }
}
