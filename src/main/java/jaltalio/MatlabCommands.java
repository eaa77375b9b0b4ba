package jaltalio;

/** Builds MATLAB command text. */
public final class MatlabCommands
{
    private MatlabCommands()
    {
    }

    /**
     * Formats a function call, e.g. format("f", "'a'", "true") gives "f('a', true);". The
     * arguments must already be encoded MATLAB expressions.
     */
    public static String format(String function, String... args)
    {
        return function + "(" + String.join(", ", args) + ");";
    }

    /** Formats a call with result variables: "[r1, r2] = f(args);". */
    public static String formatCall(String[] resultNames, String function, String... args)
    {
        if (resultNames == null || resultNames.length == 0)
        {
            return format(function, args);
        }
        return "[" + String.join(", ", resultNames) + "] = " + format(function, args);
    }
}
