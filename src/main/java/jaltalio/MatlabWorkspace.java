package jaltalio;

import matlabstub.MatlabEngine;

/** The MATLAB session whose workspaces are compared. */
public class MatlabWorkspace
{
    private final MatlabEngine session;

    public MatlabWorkspace(MatlabEngine session)
    {
        this.session = session;
    }

    public MatlabEngine getSession()
    {
        return session;
    }
}
