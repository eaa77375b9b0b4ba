/*
 * Overwrites one block in place in the model: execute resolves the paths of both blocks, runs the
 * sm_same_io_number and sm_overwrite_block scripts through the model api, renames the block when
 * the names differ and records the outcome in status. It also stores a mapping from the target
 * block's path to the source block's resolved path and, on first execution of an undoable action,
 * registers an undo edit. The label is built once in the constructor from the two blocks and their
 * enclosing system.
 */
package jaltalio;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/**
 * Overwrites a block in the target by running the sm_overwrite_block script.
 */
public class OverwriteBlockAction extends BlockMergeAction {

	// the logger
	public static final Logger logger = LoggerFactory
			.getLogger(OverwriteBlockAction.class);

	// the resolved path of the source block
	private NodePath resolvedTarget;

	// the resolved path of the target block
	private NodePath resolvedSource;
	
	//The subsystem reference recorded before the block was renamed
	private PreviousSubsystemRef previousSubsystem;

	/**
	 * Base constructor.
	 */
	public OverwriteBlockAction(DiffNode node, File sourceFile, File targetFile,
			Block source, Block target, List parameters, List portmodes) {
		// The merge option is fixed to UPDATE_IN_TARGET for this action.
		super(node, sourceFile, targetFile, MergeOption.UPDATE_IN_TARGET, source, target, parameters, portmodes);
		label = describeAction();
	}

	/**
	 * Executes the action on the given model api. After the execution, the
	 * correspondence between the target and the source element is recorded
	 * in the given mapping.
	 * 
	 * @param mapping	The current mapping
	 * @param mapi An instance of the model api to execute on
	 * @param mode the execution mode
	 */
	@Override
	public void execute(HashMap mapping, ModelApi mapi, ExecutionMode mode) {
		ReplaceUndoEdit undoEdit = null;
		prepare();
		// resolvedTarget holds the path of sourceBlock under the source root and resolvedSource
		// that of targetBlock under the target root; oldName and newName are their string forms
		// and reach both scripts in that order.
		this.resolvedTarget = ModelUtils.getNodePath(getSourceRoot(),
				sourceBlock);
		this.resolvedSource = ModelUtils.getNodePath(
				getTargetRoot(), targetBlock);
		String oldName = ModelUtils.toPathString(this.resolvedTarget);
		String newName = ModelUtils.toPathString(resolvedSource);
		logger.info("Target Block: " + oldName);
		logger.info("Contributor Block: " + newName);
		try {
			initialize(mapi);

			// check if same IO numbers
            boolean sameIONumber  = checkSameIONumber(mapi, oldName, newName);
            
			// The undo snapshot is built before the overwrite script runs but handed to the undo
			// manager only at the end, so an exception skips registration; other execution modes
			// never build one.
			if (isUndoable() && mode == ExecutionMode.FIRST_TIME_EXECUTION) {
				String fullNamePath = getFullNamePath(mapi,
						sourceBlock);
				// create an undo snapshot
				undoEdit = new ReplaceUndoEdit(this, mapping,
						fullNamePath, mapi, sameIONumber);
			}
			// Flags travel as "true" or "false" strings, e.g. { oldName, newName, "true", "false",
			// "false" } for matching IO counts and default position, rotation and mirror.
			String[] fields = new String[] { oldName, newName,
					Boolean.toString(sameIONumber),
					Boolean.toString(isPositionParameterSet()),
					Boolean.toString(isRotationOrMirrorSet()) };

			// execute merge script
			String[] returnValue = new String[] {
					"retValue",
					"errorMsg",
					"newDstBlockName"};
			mapi.runScript(returnValue, "sm_overwrite_block",
					fields);
			
			ScriptRunner.checkResult(mapi, "sm_overwrite_block");
			
			String newDstBlockName = mapi.getVariable("newDstBlockName");
			// When the script used a different name than the target block's, the status becomes a
			// warning naming both blocks, the display path and the name actually used.
			if (!newDstBlockName.equals(targetBlock
					.getName())) {
				status.setCode(StatusCode.EXECUTED_WITH_WARN);
				status
						.setMessage(Messages
								.getString(MessageKeys.msg_warn_cyclic_name_dependency,
										sourceBlock.getName(),
										targetBlock.getName(),
										resolvedTarget
												.getDisplayPath(),
										newDstBlockName));
			}
			else {
					status.setCode(StatusCode.EXECUTED_OK);
			}

			// on first execution, remember the previous subsystem before renaming
			if (!sourceBlock.getName().equals(targetBlock.getName())) {
				if (mode == ExecutionMode.FIRST_TIME_EXECUTION) {
					previousSubsystem = sourceBlock
						.getOwner().createReference();
				}
				renameBlock(sourceBlock, newDstBlockName, resolvedTarget);
			}

			//create a mapping between the source and destination Blocks		
			mapping.put(createTargetReference(), createSourceReference());

			//check for unmerged properties
			String filteredFields = getFilteredFields(mapi, false);
			// The unmerged-parameter warning is set only if no warning is set yet, so a name
			// conflict message is never replaced by it.
			if (filteredFields.isEmpty() == false) {
				if (status.getCode() != StatusCode.EXECUTED_WITH_WARN) {
					status
							.setCode(StatusCode.EXECUTED_WITH_WARN);
					status
							.setMessage(Messages
									.getString(MessageKeys.msg_params_not_merged,
											filteredFields));
				}
			}

			if (undoEdit != null) {
				EditorService.getInstance().getUndoManager()
						.addEdit(undoEdit);
			}

		} catch (Exception e) {
			// Any exception, even one thrown after status was set to OK or warning, ends as
			// EXECUTED_WITH_ERROR with both block paths.
			status.setCode(StatusCode.EXECUTED_WITH_ERROR);
			status.setError(new ErrorInfo(ErrorType.BLOCK, oldName, newName,
					e));
		}
	}

	/**
	 * Returns true if the 'Position' parameter exists and is not a default
	 * value.
	 */
	private boolean isPositionParameterSet() {
		Parameter pos = findParameter("Position");
		return pos != null && !pos.isDefaultValue();
	}

	/**
	 * Returns true if BlockRotation or BlockMirror exists and is not a default
	 * value.
	 */
	private boolean isRotationOrMirrorSet() {
		Parameter rotation = findParameter("BlockRotation");
		Parameter mirror = findParameter("BlockMirror");
		// && binds tighter than ||, so this is true when either parameter is present with a
		// non-default value.
		return rotation != null && !rotation.isDefaultValue() ||
			(mirror != null && !mirror.isDefaultValue());
	}

	/**
	 * Returns the named parameter, if it exists.
	 * 
	 * @param name name of the parameter to find
	 */
	private Parameter findParameter(String name) {
		for (Iterator it = this.parameters.iterator(); it.hasNext();) {
			Parameter p = (Parameter) it.next();
			// Calling equals on the wanted name means a parameter with a null name never matches;
			// the first match in list order is returned.
			if (name.equals(p.getName())) {
				return p;
			}
		}
		return null;
	}
	
	protected boolean checkSameIONumber(ModelApi mapi, String dstBlockName, String srcBlockName) {
		String scriptName = "sm_same_io_number";
		String retValName = "sm_sameIONumber_var";
		String strMsgName = "sm_message_var";
		String[] fields = new String[] { dstBlockName, srcBlockName };
		String[] returnValue = new String[] { retValName,
				strMsgName };
		mapi.runScript(returnValue, scriptName, fields);
		//retrieve flag from variable
		String strRetVal = mapi.getVariable(retValName);
		// Only the exact string "1" counts as equal IO numbers; any other value gives false.
		return strRetVal.equals("1");
	}	

	/**
	 * Creates the identity of the resolved source block.
	 * 
	 * @return an identity for the resolved path
	 */
	private Identity createSourceReference() {
		Subsystem system = (Subsystem) sourceBlock
				.getParent();
		NodePath sysPath = ModelUtils.getNodePath(getSourceRoot(), system);
		// The system path is resolved against the source block through the editor's path resolver
		// to give the block's identity.
		sysPath = EditorService.getInstance().getPathResolver().resolve(sysPath,
				sourceBlock);
		return new IdentityRef(sysPath);
	}

	/**
	 * Creates the identity of the target block.
	 * 
	 * @return an identity for the target block path
	 */
	private Identity createTargetReference() {
		return new IdentityRef(resolvedSource);
	}

	/**
	 * Returns a string representation of this action.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + ": "
				+ sourceBlock.getDisplayName();
	}

	/**
	 * Creates the label of this action.
	 */
	public String describeAction() {
		Subsystem system = (Subsystem) sourceBlock
				.getParent();
		NodePath scope = ModelUtils.getNodePath(getSourceRoot(), system);
		return sanitizeText(Messages
				.getString(MessageKeys.merge_action_overwrite_block,
						sourceBlock.getDisplayName(), targetBlock.getDisplayName(), scope, describeScope(scope)));
	}

	/**
	 * Returns the name of the target block.
	 */
	public String getTargetBlockName() {
		return targetBlock.getName();
	}

	/**
	 * Returns the source block of this action.
	 * 
	 * @return the source block
	 */
	public Block getSourceBlock() {
		return sourceBlock;
	}
	
	/**
	 * Returns the target block of this action
	 * @return the target block
	 */
	public Block getTargetBlock() {
		return targetBlock;
	}

	/**
	 * Returns the resolved path to this block.
	 */
	public NodePath getResolvedTarget() {
		// Null until execute has run.
		return this.resolvedTarget;
	}

	/**
	 * Returns the subsystem reference recorded on the first execution when
	 * the block was renamed.
	 * 
	 * @return previous subsystem ref
	 */
	public PreviousSubsystemRef getPreviousSubsystem() {
		// Null unless a first execution renamed the block.
		return previousSubsystem;
	}
	
}
