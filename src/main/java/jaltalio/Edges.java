package jaltalio;

import java.util.LinkedHashSet;
import java.util.Set;

/** Finds the lines attached to an element in the system holding it. */
public final class Edges
{
    private Edges()
    {
    }

    /**
     * The relations of the element: with IN the lines ending at it, with OUT the lines leaving it.
     * Each relation holds the line, the port at this element and the port at the far end.
     */
    public static Set<Relation> of(Element element, Direction direction)
    {
        Set<Relation> result = new LinkedHashSet<>();
        if (!(element instanceof Block) || element.getParent() == null)
        {
            return result;
        }
        for (Element child : element.getParent().getChildren())
        {
            if (!(child instanceof Line))
            {
                continue;
            }
            Line line = (Line) child;
            if (direction == Direction.IN && line.getDestinationBlock() == element)
            {
                result.add(new Relation(line, line.getDestinationPort(), line.getSourcePort()));
            }
            else if (direction == Direction.OUT && line.getSourceBlock() == element)
            {
                result.add(new Relation(line, line.getSourcePort(), line.getDestinationPort()));
            }
        }
        return result;
    }
}
