/*
 * Adapts ModelApi to a MATLAB engine session: every request becomes command text passed to eval,
 * and results come back by reading workspace variables that the command assigned. Calls are built
 * by MatlabCommands.formatCall from result names, function name and arguments. Queries such as
 * isModelLoaded and getParameter assign a fixed sm_ variable and read it back straight away, so
 * they rely on no other command running between the two steps. callFunction spots failures through
 * MATLAB's lasterr, clearing it before the call and reading it after.
 */
package jaltalio;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import matlabstub.MatlabEngine;

/** The model api over a MATLAB session: each request becomes command text evaluated there. */
public class EngineModelApi implements ModelApi
{
    private static final Logger LOG = LoggerFactory.getLogger(EngineModelApi.class);

    private final MatlabEngine session;

    public EngineModelApi(MatlabEngine session)
    {
        this.session = session;
    }

    @Override
    public void eval(String command)
    {
        LOG.debug("eval: {}", command);
        // Logged before evaluating, so the command shows in the log even when the session throws.
        session.eval(command);
    }

    @Override
    public void call(String[] resultNames, String function, String[] args)
    {
        eval(MatlabCommands.formatCall(resultNames, function, args));
    }

    @Override
    public String getVariable(String name)
    {
        String value = session.getVariable(name);
        // A missing variable reads as the empty string here, while getString throws ModelException
        // for it instead.
        return value == null ? "" : value;
    }

    @Override
    public String getString(String name) throws ModelException
    {
        String value = session.getVariable(name);
        if (value == null)
        {
            throw new ModelException("No variable " + name);
        }
        return value;
    }

    @Override
    public boolean isModelLoaded(String modelName)
    {
        // The name is passed through PathEncoder before it goes into the command text, and only
        // the exact string "1" in sm_loaded counts as loaded.
        call(new String[] { "sm_loaded" }, "bdIsLoaded", new String[] { PathEncoder.encode(modelName) });
        return "1".equals(getVariable("sm_loaded"));
    }

    @Override
    public boolean isSystemOpen(String systemName)
    {
        // A system counts as open whenever a model of that name is loaded.
        return isModelLoaded(systemName);
    }

    @Override
    public String getParameter(String system, String parameterName)
    {
        try
        {
            call(new String[] { "sm_param" }, "get_param",
                    new String[] { PathEncoder.encode(system), PathEncoder.encode(parameterName) });
            return getVariable("sm_param");
        }
        catch (IllegalStateException e)
        {
            LOG.debug("No parameter {} of {}: {}", parameterName, system, e.getMessage());
            // A session failure maps to "", the same as an empty value, so callers cannot tell an
            // unknown parameter from an empty one.
            return "";
        }
    }

    @Override
    public boolean isSameElement(String name, String otherName)
    {
        if (name.equals(otherName))
        {
            return true;
        }
        // Different names still denote one element when both resolve to the same Handle, but an
        // empty handle never matches, so two names that both fail to resolve are not treated as
        // the same element.
        String handle = getParameter(name, "Handle");
        return !handle.isEmpty() && handle.equals(getParameter(otherName, "Handle"));
    }

    @Override
    public void runScript(ScriptType type, String scriptName, String[] args)
    {
        call(type.getResultNames(), scriptName, args);
    }

    @Override
    public void runScript(String[] resultNames, String scriptName, String[] args)
    {
        call(resultNames, scriptName, args);
    }

    @Override
    public void registerSystem(String encodedFile, int handle, long lastModified)
    {
        // the session keeps its models by name, so nothing more is needed to find the file again
        LOG.debug("Model file {} registered (handle {}, modified {})", encodedFile, handle, lastModified);
    }

    @Override
    public void callFunction(ScriptScope scope, String function, String[] args)
    {
        // Clearing lasterr in the same command makes any error read afterwards belong to this
        // call. Arguments are joined as given, so each must already be valid command text, for
        // example a quoted string.
        String command = "lasterr(''); " + function + "(" + String.join(", ", args) + ");";
        try
        {
            eval(command);
        }
        catch (IllegalStateException e)
        {
            // Here a failure is only logged; the overload taking a charset reports it as a
            // ModelException.
            LOG.debug("{} failed: {}", function, e.getMessage());
        }
    }

    @Override
    public void callFunction(ScriptScope scope, String function, String[] args, Charset charset)
            throws ModelException
    {
        for (String arg : args)
        {
            // Every argument is checked before anything is evaluated, so an argument that cannot
            // be encoded throws before the session is touched. A null charset skips the check.
            if (charset != null && !charset.newEncoder().canEncode(arg))
            {
                throw new ModelException("Argument of " + function + " cannot be encoded in " + charset + ": " + arg);
            }
        }
        callFunction(scope, function, args);
        // lasterr is copied into a variable so it can be read back; a non-empty value means the
        // call raised an error.
        eval("sm_lasterr_check = lasterr;");
        String error = getVariable("sm_lasterr_check");
        if (!error.isEmpty())
        {
            throw new ModelException(function + " failed: " + error);
        }
    }
}
