/*
 * Deletes one element (block, annotation, chart item, transition) from the target model.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/**
 * Subclasses pass other element kinds through the protected constructor and may override delete.
 */
public class BlockDeleteAction extends MergeAction
{
    /** The target-model element to delete. */
    protected final Element element;

    public BlockDeleteAction(DiffNode node, File sourceFile, File targetFile, Block block)
    {
        // The cast selects the protected constructor, so a block takes the same path as any other
        // element.
        this(node, sourceFile, targetFile, (Element) block);
    }

    protected BlockDeleteAction(DiffNode node, File sourceFile, File targetFile, Element element)
    {
        super(node, sourceFile, targetFile, MergeOption.DELETE_FROM_TARGET);
        this.element = element;
        // The label names the element and its parent in the target model.
        this.label = describe(MessageKeys.merge_action_delete, element, element.getParent());
    }

    @Override
    public void execute(HashMap mapping, ModelApi mapi, ExecutionMode mode)
    {
        // prepare runs before the path is computed and before any script call.
        prepare();
        String path = ModelUtils.getFullPath(element);
        try
        {
            delete(mapi, path);
            status.setCode(StatusCode.EXECUTED_OK);
        }
        catch (Exception e)
        {
            // Only one path exists for a delete, so the second path passed to fail is null.
            fail(errorType(element), path, null, e);
        }
    }

    protected void delete(ModelApi mapi, String path)
    {
        // The full path of the element is the only argument the script gets.
        runMergeScript(mapi, "sm_delete_element", path);
    }
}
