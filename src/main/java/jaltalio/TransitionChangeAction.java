/*
 * Builds the update action for a pair of transitions, handing the superclass the target's
 * parameters whose values differ from the source's.
 */
package jaltalio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Sets the parameters of a target-model transition that differ from its contributor counterpart. */
public class TransitionChangeAction extends ElementUpdateAction
{
    public TransitionChangeAction(DiffNode node, File sourceFile, File targetFile, TransitionBase source,
            TransitionBase target)
    {
        super(node, sourceFile, targetFile, source, target, differing(source, target));
    }

    /**
     * Walks only the target's parameters, so a parameter that only the source has is never listed;
     * Objects.equals lets two null values count as equal, and the list keeps the target's order.
     */
    private static List differing(Element source, Element target)
    {
        List result = new ArrayList();
        for (Iterator it = target.getParameters().iterator(); it.hasNext();)
        {
            Parameter p = (Parameter) it.next();
            if (!java.util.Objects.equals(p.getValue(), source.getParameterValue(p.getName())))
            {
                result.add(p);
            }
        }
        return result;
    }
}
