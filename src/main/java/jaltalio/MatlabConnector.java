/*
 * Opens the program's model api on the MATLAB session of a workspace.
 */
package jaltalio;

public final class MatlabConnector
{
	private MatlabConnector()
	{
	}

	public static ModelApi connect(MatlabWorkspace workspace)
	{
		return ModelApiFactory.create(workspace.getSession());
	}
}
