package jaltalio;

/** Engine error checks and element handles. */
public final class HandleUtils
{
    private HandleUtils()
    {
    }

    /**
     * Throws if the last engine call failed, as reported by MATLAB's lasterr.
     *
     * @throws IllegalStateException naming the function and the engine's error text
     */
    public static void checkError(ModelApi api, String function)
    {
        api.eval("sm_lasterr = lasterr;");
        String error = api.getVariable("sm_lasterr");
        if (!error.isEmpty())
        {
            throw new IllegalStateException(function + " failed: " + error);
        }
    }

    /**
     * The engine handle of a line, found from its source block and port.
     *
     * @throws ModelException if the line is disconnected or the engine has no such line
     */
    public static String getLineHandle(Line line, ModelApi api) throws ModelException
    {
        PortRef source = line.getPortRef();
        if (line.getBlock() == null || source == null || source.getPort() == null)
        {
            throw new ModelException("Line has no source port: " + line.getName());
        }
        String blockPath = ModelUtils.getFullPath(line.getBlock());
        api.call(new String[] { "sm_lineHandle" }, "sm_line_handle",
                new String[] { PathEncoder.encode(blockPath),
                        String.valueOf(source.getPort().getNumber()) });
        String handle = api.getVariable("sm_lineHandle");
        if (handle.isEmpty() || "-1".equals(handle))
        {
            throw new ModelException("No line leaves port " + source.getPort().getNumber()
                    + " of " + blockPath);
        }
        return handle;
    }
}
