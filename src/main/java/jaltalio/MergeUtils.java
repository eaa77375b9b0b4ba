/*
 * Static helpers shared by compare and merge: line endpoint name lookups, classification of diff
 * nodes as system, subsystem, conflicting or indirectly conflicting changes, and a check whether a
 * merge action is held back by unmerged ancestors. Other helpers talk to the modelling tool
 * through ModelApi to detect a same-named system opened from another file, to look up mapped names
 * and to run the open-system precondition script before registering a file. No state is kept apart
 * from the logger and the compiled event pattern.
 */
package jaltalio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/**
 * Helper methods used by compare and merge.
 */
public class MergeUtils {

	private static final Logger logger = LoggerFactory
			.getLogger(MergeUtils.class);
	private static final Pattern eventPattern = Pattern.compile("event:\\d+");

	/**
	 * Returns true if the given string is an event identifier, in the form
	 * 'event:N'
	 * 
	 * @param value
	 *            the value to be checked, can be null
	 * @return true if value is not null and it is an event identifier
	 */
	public static boolean isEventName(String value) {
		if (value == null) {
			return false;
		}
		// matches() needs the whole string to fit, so "event:12" is true while "event:" and
		// "xevent:1" are false.
		return eventPattern.matcher(value).matches();
	}

	/**
	 * Gets the source block name of a line.
	 * 
	 * @param line
	 *            the line
	 * @return the source block name
	 */
	public static String getSourceBlockName(Line line) {
		Block block = line.getSourceBlock();
		if (block != null) {
			return block.getName();
		}
		return null;
	}

	/**
	 * Gets the destination block name of a line.
	 * 
	 * @param line
	 *            the line
	 * @return the dest block name
	 */
	public static String getDestinationBlockName(Line line) {
		Block block = line.getDestinationBlock();
		if (block != null) {
			return block.getName();
		}
		return null;
	}

	/**
	 * Gets the source block port name of a line.
	 * 
	 * @param line
	 *            the line
	 * @return the source block port name
	 */
	public static String getSourcePortName(Line line) {
		// A line without a source port reference yields null instead of a name.
		PortRef srcPortRef = line.getSourcePort();
		if (srcPortRef != null) {
			return srcPortRef.getPort().getName();
		}
		return null;
	}

	/**
	 * Gets the destination block port name of a line.
	 * 
	 * @param line
	 *            the line
	 * @return the destination block port name
	 */
	public static String getDestinationPortName(Line line) {
		PortRef destPortRef = line.getDestinationPort();
		if (destPortRef != null) {
			return destPortRef.getPort().getName();
		}
		return null;
	}

	/**
	 * Gets a Boolean value indicating whether the modification is a system
	 * modification.
	 * 
	 * @param node
	 *            the modification
	 * @return true if the changed element is a top-level subsystem, or a
	 *         system element
	 */
	public static boolean isSystemChange(DiffNode node) {
		if (node == null) {
			return false;
		}
		Change change = node.getChange();
		if (change == null) {
			return false;
		}
		// A subsystem counts as a system change only on a root node with no parent; otherwise the
		// decision is left to ModelUtils.isSystemElement.
		if (change.getElement() instanceof Subsystem && node.getParent() == null) {
			return true;
		}
		return ModelUtils.isSystemElement(change
				.getElement());
	}

	/**
	 * Returns the conflict kind (change or conflict).
	 * 
	 * @param node
	 *            the change node
	 * @return the conflict kind
	 */
	public static ConflictKind getConflictKind(DiffNode node) {
		// A direct conflict wins over an indirect one, so a node with both is reported as
		// CONFLICT.
		if (node.isConflicting()) {
			return ConflictKind.CONFLICT;
		}
		if (hasIndirectConflict(node)) {
			return ConflictKind.INDIRECT_CONFLICT;
		}
		return ConflictKind.CHANGE;
	}

	/**
	 * Checks if a node has an indirect conflict or not
	 * 
	 * @param node
	 *            the change node
	 * @return Boolean value indicating whether node represents an indirect
	 *         conflict or not
	 */
	public static boolean hasIndirectConflict(DiffNode node) {
		// first, check the sources of the merge action
		NodeInfo mergeAction = node.getTargetResult();
		// Only the direct sources of each action are checked, not the full ancestor list, so a
		// conflict two steps up is not reported here.
		if (mergeAction != null) {
			if (hasConflictingElements(mergeAction.getSources()))
				return true;
		}
		// then, check the sources of the change action
		NodeInfo changeAction = node.getContributorResult();
		if (changeAction != null) {
			if (hasConflictingElements(changeAction.getSources()))
				return true;
		}
		return false;
	}

	/**
	 * Checks for unmerged dependencies. An action has unmerged dependencies if
	 * it or one of its ancestor nodes has not yet been merged.
	 * 
	 * @param node
	 *            the change node
	 * @return true if node has any unmerged ancestor nodes
	 */
	public static boolean hasUnmergedDependencies(DiffNode node) {
		MergeAction ma = node.getTargetResult();
		if (ma == null) {
			return false;
		}
		// first, check the action itself
		if (!ma.isMerged()) {
			return true;
		}
		// Ancestors come in topological order, and the first unmerged one that neither rule below
		// excuses makes the result true.
		List ancestors = ma.getAncestors();
		// second, check the ancestors
		for (Iterator it = ancestors.iterator(); it.hasNext();) {
			NodeInfo ancestor = (NodeInfo) it.next();
			if (ancestor.isMerged()) {
				continue;
			}
			// ignore change actions whose node's merge action is merged
			if (hasMergedTargetResult(ancestor)) {
				continue;
			}
			// ignore change actions whose node lies below a node deleted by this action
			if (isDeletedWithinAction(ma, ancestor)) {
				continue;
			}
			return true;
		}
		// no unmerged dependencies found
		return false;
	}

	private static boolean isDeletedWithinAction(MergeAction ma, NodeInfo ancestor) {
		// Applies only when this action deletes from the target and the ancestor is a change
		// action; the walk starts at the ancestor node's parent and compares by identity, so it
		// matches only when the ancestor's node lies strictly below this action's node.
		if (ma.getMergeOption().equals(MergeOption.DELETE_FROM_TARGET) && ancestor.isChangeAction()) {
			DiffNode ancestorNode = ancestor.getElement();
			for (DiffNode parent = ancestorNode.getParent(); parent != null; parent = parent
					.getParent()) {
				if (parent == ma.getElement()) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean hasMergedTargetResult(NodeInfo ancestor) {
		// A change action is excused once the merge action of its own diff node has been merged.
		return ancestor.isChangeAction() && ancestor.getElement().getTargetResult() != null
				&& ancestor.getElement().getTargetResult().isMerged();
	}

	/**
	 * Checks whether source element is unchanged or not
	 */
	public static boolean isSourceUnchanged(DiffNode node) {
		if (node.getTargetResult() == null) {
			return false;
		}
		// Requires a merge action; a node without one reports false even if its source side is
		// unchanged.
		if (node.getChange().getSourceChangeKind() == ChangeKind.UNCHANGED) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether destination element is unchanged or not
	 */
	public static boolean isDestinationUnchanged(DiffNode node) {
		// Mirrors the source-side check, using the change action and the target change kind.
		if (node.getContributorResult() == null) {
			return false;
		}
		if (node.getChange().getTargetChangeKind() == ChangeKind.UNCHANGED) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether there are any conflicting elements in the list of nodes
	 * 
	 * @param ancestor_tree
	 *            The list of nodes to check.
	 * 
	 * @return Boolean value indicating whether there are any conflicting
	 *         elements
	 */
	public static boolean hasConflictingElements(ArrayList ancestor_tree) {
		Iterator it = ancestor_tree.iterator();
		while (it.hasNext()) {
			NodeInfo ancestor = (NodeInfo) it.next();
			// Returns at the first conflicting node; an empty list gives false.
			if (ancestor.getElement().isConflicting()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSystemAlreadyOpen(File file, ModelApi mapi) {
		boolean alreadyOpen = false;
		// Both paths are canonicalized before comparison so different spellings of the same file
		// compare equal.
		File fileQueried = com.ensoftcorp.module.util.FileNames.canonicalize(file);

		File fileFromEditor = null;
		SystemRef queriedSystemRef = SystemRef.fromFile(fileQueried);

		// Only the system name is used to ask whether it is open; the file recorded in the open
		// system's FileName parameter is then compared with the queried file.
		if (mapi.isSystemOpen(queriedSystemRef.getName())) {
			String openFileName = mapi.getParameter(queriedSystemRef.getName(),
					"FileName");
			SystemRef openSystemRef = SystemRef.fromPath(openFileName);
			fileFromEditor = com.ensoftcorp.module.util.FileNames
					.canonicalize(new File(openSystemRef.toString()));
		}
		if (fileFromEditor != null) {
			// True, with a dialog shown, only when a system of that name is open from a different
			// file; the same file already open, or no open system of that name, gives false.
			if (fileFromEditor.equals(fileQueried) == false) {
				logger.info("File with same name is already open\n\tQueried: " + fileQueried + "\n\tOpen: " + fileFromEditor);
				MessageDialogs.showMessage(Messages
						.getString(MessageKeys.msg_system_already_open,
								queriedSystemRef.getName()), Messages
						.getString(MessageKeys.title_system_already_open));
				alreadyOpen = true;
			}
		}
		return alreadyOpen;
	}


	/**
	 * Finds the matching block that is mapped to the given source block.
	 * 
	 * @param sourceBlock the source block
	 * @return matching block
	 */
	public static Block findMatchingBlock(Block sourceBlock) {
		return (Block) findMatchingElement(sourceBlock);
	}

	/**
	 * Finds the matching element that is mapped to the given element.
	 * @param element		The source element
	 * @return				The matching element, or null
	 */
	public static Element findMatchingElement(Element element) {
		if (element != null) {
			ElementMatch match = EditorService.getInstance().getIdentityMappings()
					.getMapping(element).getMatch();
			// No match for the element yields null, as does a null element.
			if (match != null) {
				return match.getTargetElement();
			}
		}
		return null;
	}
	
	/**
	 * Gets a Boolean value indicating whether the modification is a subsystem
	 * modification.
	 * 
	 * @param node
	 *            the modification
	 * @return true if the changed element is a subsystem reference
	 */
	public static boolean isSubsystemChange(DiffNode node) {
		if (node == null) {
			return false;
		}
		Change change = node.getChange();
		if (change == null) {
			return false;
		}
		return change.getElement() instanceof SubsystemReference;
	}

	/**
	 * Finds the corresponding mapped name for the given name. 
	 * @param mapi			An instance of the model api
	 * @param mappedElements The mapping table with entries 
	 * @param name          The name to be searched
	 * @return the mapped name, or null if none is found
	 */
	public static String findMappedName(ModelApi mapi, HashMap mappedElements, String name) {
		// Linear scan over the keys; keys that are not Mapping are skipped, and when several
		// match, the first in HashMap iteration order wins, which is not defined.
		for (Iterator it = mappedElements.keySet().iterator(); it.hasNext();) {
			Identity key = (Identity) it.next();
			if (key instanceof Mapping) {
				if (mapi.isSameElement(((Mapping) key).getName(), name)) {
					//Found match, return mapping destination
					return ((Mapping) mappedElements.get(key)).getName();
				}
			}
		}
		return null;
	}

	public static void openSystemPrecondition(ModelApi mapi, File fileParam) {
		String scriptName = "sm_open_system_precondition";
		String fName = com.ensoftcorp.module.util.FileNames.getBaseName(fileParam);
		String[] params = new String[] { PathEncoder.encode(fName) };
		mapi.runScript(ScriptType.DEFAULT, scriptName, params);
		ScriptRunner.checkResult(mapi,
				"sm_open_system_precondition");
		// The system is registered only after the precondition result was checked;
		// File.lastModified gives 0 for a file that does not exist.
		mapi.registerSystem(PathEncoder.encodeFile(fileParam), -1,
				fileParam.lastModified());
	}
}
