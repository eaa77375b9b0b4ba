/*
 * Resolves the path of a system in the source model to the path of the system that holds the
 * matching elements, following the recorded element pairs.
 */
package jaltalio;

public class PathResolver
{
	/** The path of the system's counterpart when it has one; else the given path. */
	public NodePath resolve(NodePath systemPath, Element element)
	{
		Element system = systemPath.getElement();
		ElementMatch match = EditorService.getInstance().getIdentityMappings().getMapping(system).getMatch();
		if (match == null)
			return systemPath;
		Element counterpart = match.getTargetElement();
		return ModelUtils.getNodePath(ModelUtils.getRootSystem(counterpart), counterpart);
	}
}
