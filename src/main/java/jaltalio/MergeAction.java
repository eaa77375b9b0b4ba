/*
 * A merge action changes the target model (the merge's source side) through the model api: it
 * copies, deletes or updates one element taken from the contributor. Execution records its outcome
 * in the status; a failure keeps the error and both element paths. Copy and delete actions cover
 * the subtree of their node.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;

public abstract class MergeAction extends AbstractMergeNode
{
    private static final String[] RESULT_NAMES = { "retValue", "errorMsg", "newName" };

    private boolean enabled = true;

    protected MergeAction(DiffNode node, File sourceFile, File targetFile, MergeOption mergeOption)
    {
        super(node, sourceFile, targetFile, mergeOption);
    }

    /**
     * Applies this action to the target model. Contributor paths of elements that got another
     * name in the target are recorded in mapping (contributor Mapping to target Mapping).
     */
    public abstract void execute(HashMap mapping, ModelApi mapi, ExecutionMode mode);

    @Override
    public MergeOption getOption()
    {
        return mergeOption;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public boolean isMerged()
    {
        return status.getCode() == StatusCode.EXECUTED_OK || status.getCode() == StatusCode.EXECUTED_WITH_WARN;
    }

    @Override
    public boolean isExecuted()
    {
        return status.getCode() != StatusCode.NONEXECUTED;
    }

    /** Enabled and not yet run. */
    public boolean isPending()
    {
        return enabled && !isExecuted();
    }

    @Override
    public boolean isChangeAction()
    {
        return false;
    }

    @Override
    public boolean isRecursive()
    {
        return mergeOption != MergeOption.UPDATE_IN_TARGET;
    }

    public ExecutionResult getResult()
    {
        return status.toResult();
    }

    @Override
    public ExecutionResult getExecutionResult()
    {
        return status.toResult();
    }

    /** Clears the outcome of an earlier run. */
    protected void prepare()
    {
        status.reset();
    }

    /** Marks the action failed with the given element kind and paths. */
    protected void fail(ErrorType type, String targetPath, String contributorPath, Exception e)
    {
        status.setCode(StatusCode.EXECUTED_WITH_ERROR);
        status.setError(new ErrorInfo(type, targetPath, contributorPath, e));
    }

    /**
     * Runs a merge script with encoded arguments and checks its errorMsg.
     *
     * @return the name the script reports in newName ("" if it sets none)
     */
    protected String runMergeScript(ModelApi mapi, String script, String... args)
    {
        String[] encoded = new String[args.length];
        for (int i = 0; i < args.length; i++)
        {
            encoded[i] = PathEncoder.encode(args[i]);
        }
        mapi.runScript(RESULT_NAMES, script, encoded);
        ScriptRunner.checkResult(mapi, script);
        return mapi.getVariable("newName");
    }

    /**
     * A label from key with the element's type and label, and the kind and path of scope, e.g.
     * "Copy Block 'Gain' to subsystem 'model/Ctrl'"; tabs and line breaks become spaces.
     */
    protected String describe(String key, Element element, Element scope)
    {
        NodePath path = ModelUtils.getNodePath(ModelUtils.getRootSystem(scope), scope);
        return sanitizeText(Messages.format(key, element.getTypeName(), element.getLabel(), describeScope(path),
                path.getDisplayPath()));
    }

    /** The kind of element for error reports. */
    protected static ErrorType errorType(Element element)
    {
        if (element instanceof Line)
        {
            return ErrorType.LINE;
        }
        if (element instanceof Annotation)
        {
            return ErrorType.ANNOTATION;
        }
        if (element instanceof TransitionBase)
        {
            return ErrorType.TRANSITION;
        }
        return element instanceof TextElement ? ErrorType.TEXT : ErrorType.BLOCK;
    }

    /** The target path the contributor path was mapped to by an earlier action, else the path itself. */
    protected static String mapPath(HashMap mapping, ModelApi mapi, String path)
    {
        String mapped = MergeUtils.findMappedName(mapi, mapping, path);
        return mapped != null ? mapped : path;
    }
}
