package jaltalio;

import java.nio.charset.Charset;

/**
 * The program's interface to a MATLAB session. Arguments of call() and runScript() are encoded
 * strings (PathEncoder.encode) and reach MATLAB as string literals; arguments of callFunction()
 * are MATLAB expressions used as they are.
 */
public interface ModelApi
{
    /** Evaluates a MATLAB command in the base workspace. */
    void eval(String command);

    /** Calls function with string arguments, storing its outputs in the named variables. */
    void call(String[] resultNames, String function, String[] args);

    /** The value of a workspace variable as text; "" when it does not exist. */
    String getVariable(String name);

    /** The value of a workspace variable holding text. */
    String getString(String name) throws ModelException;

    boolean isModelLoaded(String modelName);

    /** Whether a system of this name is open in the editor. */
    boolean isSystemOpen(String systemName);

    String getParameter(String system, String parameterName);

    /** Whether both names address the same model element. */
    boolean isSameElement(String name, String otherName);

    /** Runs a helper script that leaves the result variables of its type. */
    void runScript(ScriptType type, String scriptName, String[] args);

    /** Runs a helper script that leaves its results in the named variables. */
    void runScript(String[] resultNames, String scriptName, String[] args);

    /** Records that the model file is open in MATLAB under the given handle (-1: none yet). */
    void registerSystem(String encodedFile, int handle, long lastModified);

    /** Calls a function with expression arguments; failures are left for HandleUtils.checkError. */
    void callFunction(ScriptScope scope, String function, String[] args);

    /**
     * Calls a function with expression arguments that must be representable in the model's
     * charset.
     *
     * @throws ModelException if an argument cannot be encoded or the call fails
     */
    void callFunction(ScriptScope scope, String function, String[] args, Charset charset)
            throws ModelException;
}
