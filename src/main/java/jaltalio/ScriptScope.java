package jaltalio;

/** The MATLAB workspace a function call runs in and leaves its variables in. */
public enum ScriptScope
{
    BASE;
}
