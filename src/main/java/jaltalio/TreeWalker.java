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
        boolean pTrue = visitor.visit(port);

        if (!pTrue)
        {
            return false;
        }
        
        for (Iterator iter = port.getChildren().iterator(); iter.hasNext();)
        {
            Port pi = (Port) iter.next();
            boolean piExplored = walk(pi, visitor);

            if (!piExplored)
            {
                return false;
            }
        }

        boolean pAllExplored = visitor.endVisit(port);

        if (!pAllExplored)
        {
            return false;
        }
        return true;
    }
}
