package jaltalio;

import matlabstub.MatlabEngine;

/** Opens the program's model api on a MATLAB session. */
public final class ModelApiFactory
{
    private ModelApiFactory()
    {
    }

    public static ModelApi create(MatlabEngine session)
    {
        return new EngineModelApi(session);
    }
}
