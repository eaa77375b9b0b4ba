/*
 * Turns each diff node into at most one merge action through createMergeAction and one change
 * action through createChangeAction, choosing the action class from the kind of change and the
 * concrete model element type. Both methods pass the source and target files given at construction
 * into every action. For added blocks, lines and annotations the parent node's change decides
 * whether a subsystem-aware action or a plain BlockAction is built. Lines missing either end,
 * super transitions without a destination and element types no branch handles produce no action;
 * the disconnected cases are logged as warnings and null is returned.
 */
package jaltalio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates the merge and change actions for diff nodes.
 */
public class MergeActionFactory {

	private static final Logger logger = LoggerFactory
			.getLogger(MergeActionFactory.class);

	// The source and target files
	private final File sourceFile;
	private final File targetFile;

	/**
	 * Base constructor.
	 */
	public MergeActionFactory(File sourceFile, File targetFile) {
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
	}

	/**
	 * Creates a new merge action for the modification in <code>node</code>.
	 * 
	 * @param node
	 *            the modification node
	 * @return a new merge action, or null if none is created
	 */
	public MergeAction createMergeAction(DiffNode node) {
		Change change = node.getChange();
		DiffNode parentNode = node.getParent();
		Change parentChange = parentNode != null ? parentNode.getChange() : null;
		// Additions take the element from the target side, deletions and changes from the source
		// side; any kind or element type not matched by a branch breaks out to the final null.
		switch (change.getChangeKind()) {
		case ADDED:
			Element element = change.getTargetElement();
			if (element instanceof Block) {
				Block block = (Block) element;
				// check if the parent is a subsystem/subsystem reference
				Subsystem parentSubsystem = toSubsystemElement(parentChange.getSourceElement());
				// The parent change's source element decides placement: toSubsystemElement gives
				// null when that element is null, so an added block without a containing element
				// becomes a plain BlockAction, otherwise a SubsystemBlockAction tied to the
				// resolved subsystem.
				if (parentSubsystem == null) {
					return new BlockAction(node, sourceFile, targetFile, block);
				} else {
					return new SubsystemBlockAction(node, sourceFile,
							targetFile, block, parentSubsystem);
				}
			} else if (element instanceof Line) {
				Line line = (Line) element;
				Block sbl = line.getSourceBlock();
				Block dbl = line.getDestinationBlock();
				// A line is merged only when both its source and destination blocks exist; a line
				// lacking either is logged with its path and whichever end is known, and no action
				// is created for it.
				if (sbl == null || dbl == null) {
					logger.warn(describeDisconnectedLine(line).toString());
				} else {
					// check if the parent is a subsystem/subsystem reference
					Subsystem parent = toSubsystemElement(parentChange.getSourceElement());
					if (parent == null) {
						return new BlockAction(node, sourceFile, targetFile,
								line);
					} else {
						return new LineAddAction(node, sourceFile,
								targetFile, line, parent);
					}
				}
			} else if (element instanceof Annotation) {
				Annotation annotation = (Annotation) element;
				// check if the parent is a subsystem/subsystem reference
				Subsystem parentSubsystem = toSubsystemElement(parentChange.getSourceElement());
				if (parentSubsystem == null) {
					return new BlockAction(node, sourceFile, targetFile,
							annotation);
				} else {
					return new AnnotationAddAction(node, sourceFile,
							targetFile, annotation, parentSubsystem);
				}
			} else if (isTextElement(element)) {
				TextElement parentText = (TextElement) parentChange.getSourceElement();
				// A plain BlockAction is used only when there is no parent text element and the
				// element type can stand without one; otherwise a TextAddAction is built, even
				// with a null parent.
				if (parentText == null && !ElementUtils.requiresParent(element)) {
					return new BlockAction(node, sourceFile, targetFile, element);
				} else {
					return new TextAddAction(node, sourceFile, targetFile,
							(TextElement) element, parentText);
				}
			} else if (element instanceof Transition || element instanceof SuperTransition) {
				Chart parentChart = (Chart) parentChange.getSourceElement();
				if (parentChart == null) {
					return new BlockAction(node, sourceFile, targetFile, element);
				} else {
					// a super transition without destination gets no merge action
					TransitionBase transition = (TransitionBase) element;
					// Only a super transition without destination is refused; a plain Transition
					// with a null destination still gets a TransitionAddAction.
					if (transition.getDestination() == null &&
						element instanceof SuperTransition) {
						String msg = "Disconnected (from destination) super transition found in '"
							+ parentChart.getName()
							+ "' Chart/State. No merge action created for it.";
						logger.warn(msg);
					}
					else {
						// parent is the state/chart
						return new TransitionAddAction(node, sourceFile,
							targetFile, (TransitionBase) element, parentChart);
					}
				}
			}
			break;
		case DELETED:
			element = change.getSourceElement();
			if (element instanceof Block) {
				return new BlockDeleteAction(node, sourceFile, targetFile, (Block)element);
			} else if (element instanceof Line) {
				Line line = (Line) element;
				Block sbl = line.getSourceBlock();
				Block dbl = line.getDestinationBlock();
				if (sbl == null || dbl == null) {
					logger.warn(describeDisconnectedLine(line).toString());
				} 
				else {
					return new LineDeleteAction(node, sourceFile, targetFile, line);
				}
			} else if (element instanceof Annotation) {
				return new AnnotationDeleteAction(node, sourceFile, targetFile,
						(Annotation) element);
			} else if (isTextElement(element)) {
				return new TextDeleteAction(node, sourceFile, targetFile,
						(TextElement) element);
			} else if (element instanceof Transition || element instanceof SuperTransition) {
				return new TransitionDeleteAction(node, sourceFile, targetFile, (TransitionBase) element);
			}
			break;
		case CHANGED:
			element = change.getSourceElement();
			// A changed node with no source element is inserted from its target element instead of
			// being edited.
			if (element == null) {
				return new ElementInsertAction(node, sourceFile, targetFile,
						change.getTargetElement());
			} else if (element instanceof Block) {
				Block block = (Block) element;
				Block target = ((Block) change.getTargetElement());
				// Subsystem, linked and masked blocks are replaced as a whole; any other block is
				// overwritten in place, and both receive only the parameters and ports that
				// changed.
				if (ModelUtils.isSubsystem(block) || ModelUtils.isLinked(block) || ModelUtils.isMasked(block)) {
					return new ReplaceBlockAction(node, sourceFile, targetFile,
							block, (Block) change.getTargetElement(),
							getChangedParameters(change),
							getChangedPorts(change));
				}
				return new OverwriteBlockAction(node, sourceFile, targetFile, block,
						target, getChangedParameters(change),
						getChangedPorts(change));
			} else if (element instanceof Line) {
				Line line = (Line) element;
				Block sbl = line.getSourceBlock();
				Block dbl = line.getDestinationBlock();
				if (sbl == null || dbl == null) {
					logger.warn(describeDisconnectedLine(line).toString());
				} else {
					return new LineChangeAction(node, sourceFile,
							targetFile, (Line) element, (Line) change.getTargetElement(),
							getChangedParameters(change));
				}
			} else if (element instanceof Annotation) {				
				return new AnnotationChangeAction(node, sourceFile,
						targetFile, (Annotation) element, (Annotation) change.getTargetElement(),
						getChangedParameters(change));
			} else if (isTextElement(element) || element instanceof Junction) {
				return new TextChangeAction(node, sourceFile, targetFile,
						(TextElement) element, (TextElement) change.getTargetElement(),
						getChangedParameters(change));
			} else if (element instanceof Box || element instanceof Box) {
				return new BoxChangeAction(node, sourceFile, targetFile,
					(TextElement) element, (TextElement) change.getTargetElement(),
					getChangedParameters(change));
			} else if (element instanceof Transition || element instanceof SuperTransition) {
				return new TransitionChangeAction(node, sourceFile, targetFile,
						(TransitionBase) element, (TransitionBase) change.getTargetElement());
			}
			break;
		}
		return null;
	}

	/**
	 * The path line is always present and each block line is added only for an end that exists,
	 * e.g. a line with only a source block yields the path and a "Source block" line.
	 */
	private Object describeDisconnectedLine(Line line) {
		Block sbl = line.getSourceBlock();
		Block dbl = line.getDestinationBlock();
		StringBuilder sb = new StringBuilder();
		sb.append("No merge action created for disconnected line.");
		sb.append("\nSystem/Subsystem path: '");
		sb.append(ModelUtils.getFullPath(line.getParent()));
		sb.append("'");
		if (sbl != null) {
			sb.append("\nSource block: '");
			sb.append(sbl.getDisplayName());
			sb.append("'");
		}
		if (dbl != null) {
			sb.append("\nDestination block: '");
			sb.append(dbl.getDisplayName());
			sb.append("'");
		}
		return sb.toString();
	}

	private Subsystem toSubsystemElement(Element element) {
		// A block maps to its subsystem and a subsystem reference to the subsystem of the block it
		// references; a null element passes the cast and yields null, which callers treat as
		// having no enclosing subsystem.
		if (element instanceof Block) {
			return ((Block) element).getSubsystem();
		}
		if (element instanceof SubsystemReference) {
			return ((SubsystemReference) element).getReferencedBlock().getSubsystem();
		}
		return (Subsystem) element;
	}

	/**
	 * Creates a new change action from the modification in <code>node</code>.
	 * 
	 * @param node
	 *            the modification node
	 * @return a new change action, or null if none is created
	 */
	public ChangeAction createChangeAction(DiffNode node) {
		Change change = node.getChange();
		// Unchanged changes yield null. The sides swap relative to createMergeAction: additions
		// read the source element and deletions the target element.
		if (change.getChangeState() != ChangeState.UNCHANGED) {
			// addition actions
			if (change.isAddition()) {
				Element element = change.getSourceElement();
				if (element instanceof Block) {
					Block block = (Block) element;
					return new BlockAddedChange(node, sourceFile, targetFile,
							block);
				} else if (element instanceof Line) {
					Line line = (Line) element;
					Block sbl = line.getSourceBlock();
					Block dbl = line.getDestinationBlock();
					if (sbl != null && dbl != null) {
						return new LineAddedChange(node, sourceFile,
								targetFile, line);
					}
					// The warning names only the parent system, unlike the more detailed text
					// built for merge actions.
					String msg = "Disconnected line found in '"
							+ line.getParent().getName()
							+ "' system/subsystem.";
					logger.warn(msg);
				} else if (element instanceof Annotation) {
					return new AnnotationAddedChange(node, sourceFile,
							targetFile, (Annotation) element);
				} else if (isTextElement(element)) {
					return new TextAddedChange(node, sourceFile, targetFile,
							(TextElement) element);
				} else if (element instanceof Transition || element instanceof SuperTransition) {
					return new TransitionAddedChange(node,
							sourceFile, targetFile, (TransitionBase) element);
				}
			}
			// deletion actions
			if (change.isDeletion()) {
				// Also reached when the addition group returned nothing, for example for a
				// disconnected line, so one change is tested against the addition, deletion and
				// modification groups in turn.
				Element element = change.getTargetElement();
				if (element instanceof Block) {
					Block block = (Block) element;
					return new BlockRemovedChange(node, sourceFile,
							targetFile, block);
				} else if (element instanceof Line) {
					Line line = (Line) element;
					Block sbl = line.getSourceBlock();
					Block dbl = line.getDestinationBlock();
					if (sbl != null && dbl != null) {
						return new LineRemovedChange(node,
								sourceFile, targetFile, line);
					}
					String msg = "Disconnected line found in '"
							+ line.getParent().getName()
							+ "' system/subsystem.";
					logger.warn(msg);
				} else if (element instanceof Annotation) {
					return new AnnotationRemovedChange(node,
							sourceFile, targetFile, (Annotation) element);
				} else if (isTextElement(element)) {
					return new TextRemovedChange(node, sourceFile,
							targetFile, (TextElement) element);
				} else if (element instanceof Transition || element instanceof SuperTransition) {
					return new TransitionRemovedChange(node, sourceFile,
							targetFile, (TransitionBase) element);
				}
			}
			// modification actions
			if (change.getModificationKind() != ChangeKind.UNCHANGED) {
				Element element = change.getSourceElement();
				if (element instanceof Block) {
					Block block = (Block) element;
					Block targetBlock = (Block) change.getTargetElement();
					// A modified subsystem block gets no change action; the branch chain ends here
					// and the method returns null.
					if (!ModelUtils.isSubsystem(block))
					return new BlockModifiedChange(node, sourceFile, targetFile,
							block, targetBlock);
				} else if (element instanceof Line) {
					Line line = (Line) element;
					Block sbl = line.getSourceBlock();
					Block dbl = line.getDestinationBlock();
					if (sbl != null && dbl != null) {
						return new LineModifiedChange(node, sourceFile,
								targetFile, line);
					}
					String msg = "Disconnected line found in '"
							+ line.getParent().getName()
							+ "' system/subsystem.";
					logger.warn(msg);
				} else if (element instanceof Annotation) {
					return new AnnotationModifiedChange(node,
							sourceFile, targetFile, (Annotation) element);
				} else if (isTextElement(element) || element instanceof Junction) {
					return new TextModifiedChange(node, sourceFile,
							targetFile, (TextElement) element, (TextElement) change
									.getTargetElement());
				} else if (element instanceof Transition ||
							element instanceof SuperTransition
					) {
					return new TransitionModifiedChange(node,
							sourceFile, targetFile, (TransitionBase) element);
				}
			}
		}
		return null;
	}

	/**
	 * Returns true if the given model element is one of the text elements:
	 * Function, Data, Event, Message, Trigger, Timer, Label.
	 * 
	 * @param element
	 *            the model element to check
	 * @return true if the element is one of Function, Data, Event, Message,
	 *         Trigger, Timer, Label
	 */
	private boolean isTextElement(Element element) {
		// Junction and Box are not in this set; they are matched by their own checks in the
		// changed and modified branches.
		return element instanceof Function || element instanceof Data
				|| element instanceof Event || element instanceof Message
				|| element instanceof Trigger || element instanceof Timer
				|| element instanceof Label;
	}

	/**
	 * Returns the ports whose change state or merge state is not unchanged.
	 * 
	 * @param change the modification node containing the ports
	 * @return a list with the remaining ports
	 */
	private List getChangedPorts(Change change) {
		ArrayList result = new ArrayList(change.getPorts().size());
		for (Iterator it = change.getPorts().iterator(); it.hasNext();) {
			Port port = (Port) it.next();
			// A port is kept when either its change state or its merge state differs from
			// UNCHANGED, so a port touched only by a merge is still reported.
			if (port.getChangeState() != ChangeState.UNCHANGED) {
				result.add(port);
			} else if (port.getMergeState() != MergeState.UNCHANGED) {
				result.add(port);
			}
		}
		result.trimToSize();
		return result;
	}

	/**
	 * Returns the parameters whose change state is not unchanged.
	 * 
	 * @param change
	 *            the modification node
	 * @return a list with the remaining parameters
	 */
	private List getChangedParameters(Change change) {
		ArrayList result = new ArrayList(change.getParameters().size());
		for (Iterator it = change.getParameters().iterator(); it.hasNext();) {
			Parameter param = (Parameter) it.next();
			// Unlike ports, parameters are filtered on change state alone.
			if (param.getChangeState() != ChangeState.UNCHANGED) {
				result.add(param);
			}
		}
		result.trimToSize();
		return result;
	}
}
