/*
 * Copies one contributor element (block, annotation, chart item, transition, or a line) into the
 * target model. The target parent is the given element of the target model or, without one, the
 * system at the contributor parent's path in the target model, as renamed by earlier actions.
 * The name the copy got is recorded in the mapping so later lines find it.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

public class BlockAction extends MergeAction
{
    /** The contributor element to copy. */
    protected final Element element;
    /** The parent in the target model; null to find it by path. */
    protected final Element targetParent;

    public BlockAction(DiffNode node, File sourceFile, File targetFile, Element element)
    {
        this(node, sourceFile, targetFile, element, null);
    }

    protected BlockAction(DiffNode node, File sourceFile, File targetFile, Element element, Element targetParent)
    {
        super(node, sourceFile, targetFile, MergeOption.COPY_TO_TARGET);
        this.element = element;
        this.targetParent = targetParent;
        this.label = describe(MessageKeys.merge_action_copy, element,
                targetParent != null ? targetParent : element.getParent());
    }

    @Override
    public void execute(HashMap mapping, ModelApi mapi, ExecutionMode mode)
    {
        prepare();
        String from = ModelUtils.getFullPath(element);
        String parent = null;
        try
        {
            parent = getTargetParentPath(mapping, mapi);
            copy(mapping, mapi, from, parent);
            status.setCode(StatusCode.EXECUTED_OK);
        }
        catch (Exception e)
        {
            fail(errorType(element), parent, from, e);
        }
    }

    /** Copies the element below parent and maps its contributor path to the path of the copy. */
    protected void copy(HashMap mapping, ModelApi mapi, String from, String parent)
    {
        if (element instanceof Line)
        {
            LineAddAction.addLine(mapping, mapi, (Line) element, parent);
            return;
        }
        String newName = runMergeScript(mapi, "sm_copy_element", from, parent);
        String name = newName.isEmpty() ? element.getName() : newName;
        mapping.put(new Mapping(from), new Mapping(parent + "/" + ModelUtils.escapeName(name)));
    }

    /** The path of the target-model parent the element is copied into. */
    protected String getTargetParentPath(HashMap mapping, ModelApi mapi)
    {
        if (targetParent != null)
        {
            return ModelUtils.getFullPath(targetParent);
        }
        Element parent = element.getParent();
        String path = ModelUtils.getFullPath(parent);
        String model = ModelUtils.getRootSystem(parent).getName();
        // the same path, in the target model
        return mapPath(mapping, mapi, PathEncoder.toModelName(sourceFile) + path.substring(model.length()));
    }
}
