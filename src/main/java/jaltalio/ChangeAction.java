/*
 * A change already made in the target model relative to the base (added, deleted or changed
 * there). It is not executed; merge actions that need the changed element depend on it.
 */
package jaltalio;

import java.io.File;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

public abstract class ChangeAction extends AbstractMergeNode
{
    protected ChangeAction(DiffNode node, File sourceFile, File targetFile, MergeOption mergeOption, Element2 element)
    {
        super(node, sourceFile, targetFile, mergeOption);
        this.label = sanitizeText(Messages.format(labelKey(mergeOption), element.getTypeName(), element.getLabel()));
    }

    private static String labelKey(MergeOption option)
    {
        if (option == MergeOption.ADDED_IN_TARGET)
        {
            return MessageKeys.change_action_added;
        }
        return option == MergeOption.DELETED_IN_TARGET ? MessageKeys.change_action_deleted : MessageKeys.change_action_changed;
    }

    @Override
    public MergeOption getOption()
    {
        return mergeOption;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    /** A change in the target counts as merged once its node's merge action has run. */
    @Override
    public boolean isMerged()
    {
        DiffNode node = getElement();
        return node != null && node.getTargetResult() != null && node.getTargetResult().isMerged();
    }

    @Override
    public boolean isChangeAction()
    {
        return true;
    }

    @Override
    public boolean isRecursive()
    {
        return false;
    }

    @Override
    public boolean isExecuted()
    {
        return false;
    }

    public boolean isPending()
    {
        return false;
    }

    @Override
    public ExecutionResult getExecutionResult()
    {
        return status.toResult();
    }
}
