/*
 * Shared base for merge and change actions that ties each action to a diff tree node, its source
 * and target files and a merge option, and records its execution status. Actions form a dependency
 * graph: addSource links both ends, so sources lists what an action needs and dependents what
 * needs it. getAncestors walks that graph depth first to give every transitive source once, with
 * sources before the nodes that need them. getFailedAncestors narrows this to enabled ancestors
 * whose status shows they did not run or failed. filterVisible trims a parameter list to the
 * entries worth showing.
 */
package jaltalio;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/**
 * Base implementation for merge actions. It holds the information that is
 * common to all actions.
 */
public abstract class AbstractMergeNode implements NodeInfo {

	// the properties that are always filtered out of the visible parameters
	private static final HashSet ignoredProperties = new HashSet(Arrays
			.asList(new String[] {
					"SID",
					"LibraryVersion",
					"InputPortMessageModes" }));

	/**
	 * The merge status.
	 */
	protected final MergeStatus status = new MergeStatus();

	/**
	 * The default label of this action
	 */
	protected String label;

	/**
	 * The list of nodes that this action depends on.
	 */
	private ArrayList sources = new ArrayList();

	/**
	 * The set of nodes that depend on this action.
	 */
	private Set dependents = new HashSet();

	// A weak reference to the tree node of this action
	private final WeakReference elementRef;

	// The source and target files
	protected File sourceFile;
	protected File targetFile;
	// The merge option
	protected final MergeOption mergeOption; 

	/**
	 * Base constructor.
	 */
	public AbstractMergeNode(DiffNode element, File sourceFile, File targetFile, 
			MergeOption mergeOption) {
		super();
		// The element and both files are required and rejected with an exception naming their
		// argument position; the merge option is stored as given, including null.
		if (element == null)
			throw new NullPointerException("Parameter 0 is null");
		if (sourceFile == null)
			throw new NullPointerException("Parameter 1 is null");
		if (targetFile == null)
			throw new NullPointerException("Parameter 2 is null");
		this.elementRef = new WeakReference(element);
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
		this.mergeOption = mergeOption;		
	}

	/**
	 * Returns the current merge status of this action.
	 */
	@Override
	public MergeStatus getStatus() {
		return status;
	}

	/**
	 * Returns the file name of the source file without its extension.
	 */
	public String getSourceName() {
		return com.ensoftcorp.module.util.FileNames.removeExtension(sourceFile.getName());
	}

	/**
	 * Returns the file name of the target file without its extension.
	 */
	public String getTargetName() {
		return com.ensoftcorp.module.util.FileNames.removeExtension(targetFile.getName());
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * Returns the merge option of this action.
	 */
	@Override
	public MergeOption getMergeOption() {
		return mergeOption;
	}
	
	@Override
	public String toString() {
		// Falls back to the class name plus the option, e.g. "BlockAction: " followed by the
		// option, only while no label has been assigned.
		return label != null ? label : getClass().getSimpleName() + ": "
				+ mergeOption;
	}

	protected String describeScope(NodePath path) {
		// A depth above 1 picks the subsystem wording; depths 0 and 1 both count as the system
		// level.
		if (path.getDepth() > 1) {
			return Messages
					.getString(MessageKeys.merge_action_subsystem);
		}
		return Messages.getString(MessageKeys.merge_action_system);
	}

	/**
	 * Replaces new line and tab characters from the given String with space
	 * characters. If the input is null, the output will also be null.
	 * 
	 * @param text
	 *            to edit
	 * @return the edited text
	 */
	protected String sanitizeText(String text) {
		if (text == null) {
			return null;
		}
		// Each pattern is a regex matching one character, so "a\tb\nc" becomes "a b c"; carriage
		// returns are not touched.
		return text.replaceAll("\\n", " ").replaceAll("\\t", " ");
	}
	
	/**
	 * Returns the source file
	 */
	public File getSourceFile() {
		return sourceFile;
	}

	/**
	 * Returns the tree node represented by this action.
	 */
	@Override
	public DiffNode getElement() {
		// The node is held weakly, so this returns null once the diff node is no longer strongly
		// reachable elsewhere; holders of an action must not assume the node outlives it.
		return (DiffNode)elementRef.get();
	}

	/**
	 * Returns the model element for the given element.
	 * 
	 * @param element
	 *            the element to unwrap
	 * @return the model element of element
	 */
	protected static ModelElement unwrapElement(Element element) {
		return ModelUtils.toModelElement(element);
	}

	/**
	 * Returns true if this is a conflict action, otherwise false.
	 */
	@Override
	public boolean isConflicting() {
		return false;
	}

	/**
	 * Filters out the parameters whose names are stored in ignoredProperties,
	 * and the default-valued parameters matched by one of the filter rules.
	 * 
	 * @param params
	 *            the parameter list
	 * @param sourceElement the source element
	 * @return the remaining parameters; list may be empty, but not null
	 */
	protected List filterVisible(List params, Element sourceElement) {
		// Presized to the input and trimmed afterwards; the input list itself is not modified, and
		// an empty input gives an empty list.
		ArrayList visible = new ArrayList(params.size());
		for (Iterator it = params.iterator(); it.hasNext();) {
			Parameter p = (Parameter) it.next();
			if (isVisibleParameter(p, sourceElement))
				visible.add(p);
		}
		visible.trimToSize();
		return visible;
	}

	private boolean isVisibleParameter(Parameter p, Element element) {
		// Returns false, meaning drop, for a default-valued parameter matched by the primary or
		// secondary filter rule and for any name in ignoredProperties; every other parameter
		// returns true and is kept by filterVisible. The rules are consulted only for default
		// values, so a non-default value is never dropped by them.
		if (p.isDefaultValue() && (matchesPrimaryRule(p, element) || matchesSecondaryRule(p, element)))
			return false;
		if (isIgnoredProperty(p.getName()))
			return false;
		return true;
	}

	private boolean matchesSecondaryRule(Parameter p, Element element) {
		return FilterRules.SECONDARY.matches(p.getDescriptor(), element);
	}

	private boolean matchesPrimaryRule(Parameter p, Element element) {
		return FilterRules.PRIMARY.matches(p.getDescriptor(), element);
	}

	private boolean isIgnoredProperty(String name) {
		// Matched by exact name; these parameters are dropped whether or not their value is the
		// default.
		return ignoredProperties.contains(name);
	}

	/**
	 * Adds a node that this action depends on.
	 * @param source the source node to add
	 */
	@Override
	public void addSource(NodeInfo source) {
		// Both ends are updated here, so callers must not add to the dependents set separately.
		// Sources is a list and dependents a set: adding the same source twice gives two entries
		// in sources but one in its dependents.
		sources.add(source);
		source.getDependents().add(this);		
	}

	/**
	 * Returns the sources from the dependency graph. 
	 * @return a list of <code>NodeInfo</code> objects
	 */
	@Override
	public ArrayList getSources() {
		return sources;
	}

	/**
	 * Returns the dependents from dependency graph. 
	 * @return a set of <code>NodeInfo</code> objects
	 */
	@Override
	public Set getDependents() {
		return dependents;
	}

	/**
	 * Returns true if this node has any other nodes that it depends on.
	 * @return true if sources is not empty, otherwise false
	 */
	public boolean hasSources() {
		return !sources.isEmpty();
	}

	/**
	 * Returns the ancestors from this merge action. The nodes are guaranteed to be
	 * unique, and topologically sorted by the original dependency graph.
	 * @return a topologically sorted list of nodes
	 */
	public List getAncestors() {
		ArrayList result = new ArrayList();
		HashSet visitedNodes = new HashSet();
		// Marking this node first keeps it out of the result even when a cycle leads back to it.
		visitedNodes.add(this);
		collectAncestors(result, visitedNodes);
		return result;
	}

	/**
	 * Collects all unmarked ancestors (sources) of this merge node, and puts them in the provided list
	 * in a topological order. The list will contain each node in dependency graph once.
	 * Every node that is visited will be added to the <code>marked</code>.
	 * @param result a topologically sorted list of ancestor nodes from the dependency graph 
	 * @param marked a temporary set with unique elements for recording how far the search has progressed
	 */
	@Override
	public void collectAncestors(ArrayList result, HashSet marked) {
		List sources = this.getSources();
		for (Iterator it = sources.iterator(); it.hasNext();) {
			NodeInfo node = (NodeInfo) it.next();
			// Each node is marked before the recursion, so cycles end and a node reached along two
			// paths is emitted once. It is appended after its own ancestors, giving post order: if
			// A depends on B and B on C, A.getAncestors() returns [C, B].
			if (!marked.contains(node)) {
				marked.add(node);
				node.collectAncestors(result, marked);
				result.add(node);
			}
		}		
	}

	/**
	 * Returns all the failed ancestors from a node's dependency graph. The
	 * returned nodes have their status set to NONEXECUTED or EXECUTED_WITH_ERROR.
	 * The list of nodes is guaranteed to be unique, and the nodes are topologically
	 * sorted.
	 * 
	 * @return a list of failed <code>NodeInfo</code>s
	 */
	@Override
	public ArrayList getFailedAncestors() {
		ArrayList result = new ArrayList();
		Set visitedNodes = new HashSet();
		List allNodes = this.getAncestors();
		for (Iterator it = allNodes.iterator(); it.hasNext();) {
			NodeInfo node = (NodeInfo) it.next();
			// Disabled ancestors are skipped whatever their status; the order from getAncestors is
			// kept, so failed sources still come before the nodes that depend on them.
			if (node.isEnabled()) {				
				if (node.getStatus().getCode() == StatusCode.NONEXECUTED ||
					node.getStatus().getCode() == StatusCode.EXECUTED_WITH_ERROR) {
					if(!visitedNodes.contains(node)) {
						result.add(node);
						visitedNodes.add(node);
					}
				}
			}
		}
		return result;
	}

}
