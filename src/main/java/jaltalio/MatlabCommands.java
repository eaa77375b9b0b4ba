package jaltalio;

/** Builds MATLAB command text. */
public final class MatlabCommands
{
    private MatlabCommands()
    {
    }

    /**
     * Formats a call with encoded string arguments (see PathEncoder.encode), each passed as a
     * string literal: format("f", "a", "it''s") gives "f('a', 'it''s');".
     */
    public static String format(String function, String... args)
    {
        StringBuilder sb = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++)
        {
            if (i > 0)
            {
                sb.append(", ");
            }
            sb.append('\'').append(args[i] == null ? "" : args[i]).append('\'');
        }
        return sb.append(");").toString();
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
