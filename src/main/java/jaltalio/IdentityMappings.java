/*
 * The matched element pairs of the current comparison, so merge code can find an element's
 * counterpart in the other model.
 */
package jaltalio;

import java.util.IdentityHashMap;
import java.util.Map;

public class IdentityMappings
{
	private final Map<Element, Mapping> mappings = new IdentityHashMap<>();

	/** Records the pairs of every node below root that has an element on both sides. */
	public void record(DiffNode root)
	{
		Change change = root.getChange();
		Element target = change.getTargetElement();
		Element contributor = change.getContributorElement();
		if (target != null && contributor != null)
		{
			mappings.put(target, new Mapping(target.getName(), new ElementMatch(target, contributor)));
			mappings.put(contributor, new Mapping(target.getName(), new ElementMatch(contributor, target)));
		}
		for (DiffNode child : root.getChildren())
			record(child);
	}

	/** The element's mapping; one with no match when the element has no counterpart. */
	public Mapping getMapping(Element element)
	{
		Mapping mapping = mappings.get(element);
		return mapping != null ? mapping : new Mapping(element.getName());
	}
}
