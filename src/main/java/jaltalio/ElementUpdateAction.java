/*
 * Base of the actions that set changed parameters of one target-model element (line, annotation,
 * chart item, transition), and its name where it differs, to the values of its contributor
 * counterpart.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

abstract class ElementUpdateAction extends MergeAction
{
    protected final Element sourceElement;
    protected final Element targetElement;
    protected final List parameters;

    protected ElementUpdateAction(DiffNode node, File sourceFile, File targetFile, Element source, Element target,
            List parameters)
    {
        super(node, sourceFile, targetFile, MergeOption.UPDATE_IN_TARGET);
        this.sourceElement = source;
        this.targetElement = target;
        this.parameters = parameters;
        this.label = describe(MessageKeys.merge_action_update, source, source.getParent());
    }

    @Override
    public void execute(HashMap mapping, ModelApi mapi, ExecutionMode mode)
    {
        prepare();
        String path = ModelUtils.getFullPath(sourceElement);
        try
        {
            for (Iterator it = parameters.iterator(); it.hasNext();)
            {
                Parameter p = (Parameter) it.next();
                String value = targetElement.getParameterValue(p.getName());
                runMergeScript(mapi, "sm_set_param", path, p.getName(), value != null ? value : p.getValue());
            }
            // the name (an annotation's text) is set last, as the element's path holds it
            String name = targetElement.getName();
            if (name != null && !name.equals(sourceElement.getName()))
            {
                runMergeScript(mapi, "sm_set_param", path, "Name", name);
                sourceElement.setName(name);
            }
            status.setCode(StatusCode.EXECUTED_OK);
        }
        catch (Exception e)
        {
            fail(errorType(sourceElement), path, ModelUtils.getFullPath(targetElement), e);
        }
    }
}
