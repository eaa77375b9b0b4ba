/*
 * Walks a port tree depth first, calling the visitor's visit before a port's children and endVisit
 * after them. A false from any callback stops the whole walk at once and is passed up, so true
 * means every port was fully visited.
 */
package jaltalio;

import java.util.Iterator;

/**
 * Visitor pattern which starts at a given port (visiting port and
 * all contained port elements). The given visitor is called on
 * visit to a port and on visit to each contained port.
 */

public final class TreeWalker
{
    public static boolean walk (Port port,
                                    PortVisitor visitor)
    {
        boolean visited = visitor.visit(port);

        if (!visited)
        {
            return false;
        }
        
        for (Iterator iter = port.getChildren().iterator(); iter.hasNext();)
        {
            Port child = (Port) iter.next();
            boolean childExplored = walk(child, visitor);

            if (!childExplored)
            {
                return false;
            }
        }

        boolean allExplored = visitor.endVisit(port);

        if (!allExplored)
        {
            return false;
        }
        return true;
    }

    /** Walks a diff tree; children are skipped on DONT_WALK_CHILDREN, STOP ends the walk. */
    public static VisitResult walk (DiffNode node, TreeVisitor visitor)
    {
        VisitResult result = visitor.visitNode(node);
        if (result == VisitResult.STOP)
        {
            return result;
        }
        if (result == VisitResult.WALK_CHILDREN)
        {
            for (DiffNode child : node.getChildren())
            {
                if (walk(child, visitor) == VisitResult.STOP)
                {
                    return VisitResult.STOP;
                }
            }
        }
        return visitor.visitNodeAfterChildren(node);
    }
}
