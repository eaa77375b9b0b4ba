/*
 * Colors the model elements of a diff tree in the editor according to how each element changed,
 * for one chosen side, target or contributor. As a NodeVisitor it checks for cancellation on every
 * callback, and visitNodeDeep passes each node to highlightNode, which picks a color from the
 * change state, the change kinds and the merged state and hands it to hiliteElement. In immediate
 * mode each element goes to the engine function sm_hilite_element at once. With collectOnly set,
 * HiliteRecord objects are queued instead, and sendRecords must be called afterwards to send them
 * all in one sm_hilite_elements call. Problems are gathered as error and warning messages that
 * callers read through hasErrors, getErrors and their warning counterparts and reset with
 * clearMessages.
 */
package jaltalio;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.ensoftcorp.module.util.FileUtil;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/*
 * Walks a change tree and highlights the changed model elements.
 * Elements marked with ADDED, DELETED, CONFLICT are colored differently
 * to highlight the state more obviously.
 */
public class Highlighter implements NodeVisitor {
   
   private static final Logger LOG = LoggerFactory.getLogger(Highlighter.class);
   
   /**
    * Polled for cancellation on each visitor callback, and advanced by exactly one for each node
    * passed to highlightNode, on every return path.
    */
   private final Progress progress;
   /**
    * Decides whether the target or the contributor element of each Change is colored, and which
    * editor charset the engine call uses.
    */
   private final ModelRole side;
   /**
    * Engine bridge used for every script call, error check and variable read; it is also passed to
    * ModelUtils to tell subsystems apart.
    */
   private final ModelApi bridge;
   /**
    * Fixed at construction. When true, no engine call is made per element and records pile up in
    * the records list in visiting order, so nothing is colored until sendRecords runs; sendRecords
    * reads that list without removing entries.
    */
   private final boolean collectOnly;
   /**
    * Hold formatted messages in the order they arose. addError and addWarning also log each one,
    * and only clearMessages empties these lists.
    */
   private final LinkedList warnings = new LinkedList(); // of String
   private final LinkedList errors = new LinkedList(); // of String
   
   // When collectOnly is set, records are collected here and passed to
   // the engine in a single call by sendRecords().
   private LinkedList records = new LinkedList();
      
   public Highlighter (Progress progress, ModelRole side, ModelApi bridge, boolean collectOnly) {
      this.progress = progress;
      this.side = side;
      this.bridge = bridge;
      this.collectOnly = collectOnly;
   }
   
   /**
    * Only checks for cancellation; no coloring happens in this callback.
    */
   @Override
   public boolean visitNode (DiffNode node) {
      progress.checkCanceled();
      return true; // continue exploring children
   }
   
   /**
    * Colors the node without repainting unchanged elements, because updateColors is false here.
    */
   @Override
   public boolean visitNodeDeep (DiffNode node) {
      progress.checkCanceled();
      return highlightNode (node, false /* don't update color database */);
   }
   
   /**
    * Always returns true, so coloring never stops the walk, and advances progress by one on every
    * path. With updateColors true, elements whose change and merge states are both UNCHANGED are
    * repainted with the unchanged color, or with the unchanged-subsystem color for subsystems.
    * With false, those elements are left as they are.
    */
   public boolean highlightNode (DiffNode node, boolean updateColors) {
      Change element = node.getElement();
      if (element != null) {
         
         // skip highlighting of non graphical elements
         if (!isHighlightable(element.getGraphicalElement())) {
            // isHighlightable is also false for a null graphical element, so such changes are
            // counted and skipped without an error.
            progress.advance(1);
            return true;
         }
         
         // Both states are needed. An element that is itself unchanged but has a changed
         // descendant has merged state CHANGED, so it falls through and is colored below.
         ChangeState changeState = element.getChangeState();
         MergeState mergeState = node.getMergedState();
      
         // unchanged elements are only recolored on request
         if (changeState.equals(ChangeState.UNCHANGED) &&
             mergeState.equals(MergeState.UNCHANGED)) {
            if (updateColors) {
               Element elem = null;
               // Any side other than Target or Contributor leaves elem null, and nothing is
               // painted.
               if (side.equals(ModelRole.Target)) {
                  elem = element.getTargetElement();
               } else if (side.equals(ModelRole.Contributor)) {
                  elem = element.getContributorElement();
               }
               if (elem != null) {
                  // subsystems get their own unchanged color
                  HiliteColor hc = (ModelUtils.isSubsystem(elem, bridge)) ?
                     HiliteColors.UNCHANGED_SUBSYSTEM.getColor() : HiliteColors.UNCHANGED.getColor();
                  hiliteElement(elem, hc, getCharset());
               }
            }
            progress.advance(1);
            return true;
         }
         
         // color stays null when no rule below matches, so the node is counted but neither colored
         // nor reported. An example is an element with change state CHANGED whose only change kind
         // is a deletion on its own side and whose merged state is UNCHANGED.
         HiliteColor color = null;
         Charset charset = getCharset();
         Element elem = null;
         
         // if diff performed on target, hilite corresponding
         // elements on target with appropriate color
         if (side.equals(ModelRole.Target)) {
            elem = element.getTargetElement();
            if (elem != null) {
               ChangeKind targetChange = element.getTargetChange();
               ChangeKind contributorChange = element.getContributorChange();
               // Rules are tried in order and the first match wins: conflict, addition on this
               // side, change on either side, deletion on the other side, then the subtree's
               // merged state. For example, targetChange ADDED with contributorChange CHANGED gets
               // the added color, not the changed one.
               if (ChangeState.CONFLICT.equals(changeState)) {
                  color = pickConflictStyle(elem);
               } else if (ChangeKind.ADDED.equals(targetChange)) {
                  color = pickAddedStyle(elem);
               } else if (ChangeKind.CHANGED.equals(targetChange) ||
                  ChangeKind.CHANGED.equals(contributorChange)) {
                  color = pickChangedStyle(elem);
               } else if (ChangeKind.DELETED.equals(contributorChange)) {
                  // add cue even for deleted elements
                  color = pickDeletedStyle(elem);
               } else if (MergeState.CHANGED.equals(mergeState)) {
                  // Reached only when none of the element's own change tests matched, so this
                  // color reflects its descendants as combined in the merged state.
                  color = pickChangedStyle(elem);
               } else if (MergeState.CONFLICT.equals(mergeState)) {
                  color = pickConflictStyle(elem);
               }
            }
         } else if (side.equals(ModelRole.Contributor)) {
            // Mirrors the target branch with the two sides swapped: ADDED is tested on the
            // contributor and DELETED on the target.
            elem = element.getContributorElement();
            if (elem != null) {
               ChangeKind contributorChange = element.getContributorChange();
               ChangeKind targetChange = element.getTargetChange();
               if (ChangeState.CONFLICT.equals(changeState)) {
                  color = pickConflictStyle(elem);
               } else if (ChangeKind.ADDED.equals(contributorChange)) {
                  color = pickAddedStyle(elem);
               } else if (ChangeKind.CHANGED.equals(contributorChange) ||
                  ChangeKind.CHANGED.equals(targetChange)) {
                  color = pickChangedStyle(elem);
               } else if (ChangeKind.DELETED.equals(targetChange)) {
                  // add cue even for deleted elements
                  color = pickDeletedStyle(elem);
               } else if (MergeState.CHANGED.equals(mergeState)) {
                  color = pickChangedStyle(elem);
               } else if (MergeState.CONFLICT.equals(mergeState)) {
                  color = pickConflictStyle(elem);
               }
            }
         }
         
         if (color != null) {
            // The charset was fetched above for the configured side. A non-null one is required
            // here in both modes, although hiliteElement passes it to the engine only in immediate
            // mode.
            if ((elem != null) && (charset != null)) {
               hiliteElement(elem, color, charset);
            } else {
               if (elem == null) {
                  addError(
                     Messages.format(
                     MessageKeys.msg_null_elem_path, node.toString()));
               }
               if (charset == null) {
                  addError(
                     Messages.format(
                     MessageKeys.msg_null_charset, node.toString()));
               }
            }
         }
      } else {
         // A node without a Change is reported but still counted, and the walk goes on.
         addError(
            Messages.format(
            MessageKeys.msg_null_difference, node.toString()));
      }
      progress.advance(1);
      return true; // continue exploring children
   }
   
   /**
    * Returns null for any side other than Target or Contributor.
    */
   private Charset getCharset() {
      Charset charset = null;
      if (side.equals(ModelRole.Target)) {
         charset = EditorService.getInstance().getTargetCharset();
      } else if (side.equals(ModelRole.Contributor)) {
         charset = EditorService.getInstance().getContributorCharset();
      }
      return charset;
   }
   
   /**
    * In collect mode this only queues a record; a null record has already been reported by
    * createRecord. Otherwise the engine call receives the element path and the quoted color text,
    * and is followed by an engine error check.
    */
   private void hiliteElement(Element element, HiliteColor color, Charset charset) {
      if (collectOnly) {
         HiliteRecord record = createRecord(element, color);
         if (record != null) {
            records.add(record);
         }
      } else {
         // fire off highlighter service engine command and hilite the element
         String path = getElementPath(element);
         
         // path is null when it could not be computed
         if (path == null) {
            // getElementPath may already have recorded a warning for the same element, so a
            // disconnected line ends up with both a warning and this error.
            addError(
               Messages.format(
               MessageKeys.msg_null_elem_path, ModelUtils.describe(element)));
            return;
         }
         
         try {
            String[] args = { path, PathEncoder.quote(color.toString()) };
            bridge.callFunction(ScriptScope.BASE, "sm_hilite_element", args, charset);
            HandleUtils.checkError(bridge, "sm_hilite_element");
         } catch (ModelException me) {
            // An engine failure for one element is logged with its stack trace and recorded, but
            // does not stop the walk.
            LOG.warn(me.getMessage(), me);
            addError(
               Messages.format(
               MessageKeys.msg_unable_to_hilite_element, ModelUtils.describe(element)));
         }
      }
   }
   
   /**
    * Builds a record from the element's kind. A block gives its root-relative path. An annotation
    * gives the path from its parent's label, its formatted name and its owner's model name. A line
    * gives its block's path and its port's model name. Returns null for disconnected lines, with a
    * warning, and for other types, with an error.
    */
   private HiliteRecord createRecord(Element element, HiliteColor color) {
      HiliteRecord record = null;
      
      // paths are computed relative to the root system
      SystemElement root = ModelUtils.getRootSystem(element);
      String colorText = color.toString();
      String path, name, type;
      if (element instanceof Block) {
         path = ModelUtils.getBlockPath(root, (Block) element);
         record = new HiliteBlockRecord(colorText, path);
      } else if (element instanceof Annotation) {
         Annotation annot = (Annotation) element;
         path = ModelUtils.getPath(ModelUtils.findParent(ModelUtils.getRootSystem(annot), annot).getLabel());
         name = ModelUtils.formatName(annot.getName());
         type = annot.getOwnerRef().getModel().getName();
         record = new HiliteAnnotationRecord(colorText, path, name, type);
      } else if (element instanceof Line) {
         Line line = (Line) element;
         Block parent = line.getBlock();
         PortRef portRef = line.getPortRef();
         // Unlike getElementPath, a missing port reference also counts as disconnected here,
         // because the record needs the port's model name.
         if ((parent == null) ||
            (line.getDestination() == null) ||
            (portRef == null)) {
            // disconnected lines are not colored
            LOG.warn("Disconnected line not colored in subsystem/system: " + line.getParent().getName());
            addWarning(
               Messages.format(
               MessageKeys.msg_unable_to_hilite_element, ModelUtils.describe(line)));
            return null;
         } else {
            type = portRef.getModel().getName();
            path = ModelUtils.getBlockPath(root, parent);
            record = new HiliteLineRecord(colorText, path, type);
         }
      } else {
         // The error names the type, or null when the element itself is null; record stays null.
         type = (element != null) ? element.getTypeName() : null;
         addError(
            Messages.format(
            MessageKeys.msg_unexpected_elem_type, type));
      }
      
      return record;
   }
   
   /**
    * Serializes every queued record into one brace list and sends it as the only argument of
    * sm_hilite_elements. Each entry is {quoted color, kind, path, ...}, separated by a comma and a
    * space. Kind 0 is a block, 1 is a line followed by its quoted model name, and 2 is an
    * annotation followed by its name and type. For example, two block records give {{c1, 0, p1},
    * {c2, 0, p2}} with c1 and c2 quoted, and an empty queue sends {}.
    */
   public void sendRecords () {
      Iterator iter = records.iterator();
      StringBuilder sb = new StringBuilder();
      
      sb.append("{");
      while (iter.hasNext()) {
         HiliteRecord rec = (HiliteRecord) iter.next();
         sb.append("{");
         sb.append(PathEncoder.quote(rec.colorKey));
         sb.append(", ");
         if (rec instanceof HiliteBlockRecord) {
            sb.append(0);
            sb.append(", ");
            sb.append(((HiliteBlockRecord) rec).path);
         } else if (rec instanceof HiliteLineRecord) {
            HiliteLineRecord lineRec = (HiliteLineRecord) rec;
            sb.append(1);
            sb.append(", ");
            sb.append(lineRec.path);
            sb.append(", ");
            sb.append(PathEncoder.quote(lineRec.modelName));
         } else if (rec instanceof HiliteAnnotationRecord) {
            sb.append(2);
            sb.append(", ");
            HiliteAnnotationRecord annotRec = (HiliteAnnotationRecord) rec;
            sb.append(annotRec.path);
            sb.append(", ");
            sb.append(annotRec.name);
            sb.append(", ");
            sb.append(annotRec.type);
         } else {
            LOG.error("Unexpected type of HiliteElemRecord.");
         }
         sb.append("}");
         if (iter.hasNext()) {
            sb.append(", ");
         }
      }
      sb.append("}");
      
      String[] args = { sb.toString() };
      // Unlike getCharset, any side other than Target uses the contributor charset here.
      Charset charset = (side.equals(ModelRole.Target)) ?
         EditorService.getInstance().getTargetCharset() : EditorService.getInstance().getContributorCharset();
      
      try {
         bridge.callFunction(ScriptScope.BASE, "sm_hilite_elements", args, charset);
         HandleUtils.checkError(bridge, "sm_hilite_elements");
         
         // elements that could not be colored are reported in the error msg
         String errMsg = queryString("errorMsg");
         // A successful call can still leave elements uncolored. The engine lists them in its
         // errorMsg variable, and a non-empty value is reported as a single warning rather than an
         // error.
         if (!errMsg.isEmpty()) {
            addWarning(
                  Messages.format(
                  MessageKeys.msg_unable_to_hilite_element, errMsg));
         }
      } catch (ModelException me) {
         // On failure, the engine's errorMsg becomes the text of one error; it is an empty string
         // if it cannot be read.
         String errMsg = queryString("errorMsg");
         LOG.error(me.getMessage(), me);
         
         addError(
            Messages.format(
            MessageKeys.msg_unable_to_hilite_element, errMsg));
      }
   }
   
   /**
    * Reads a named engine variable as text. If the read throws, the exception is logged and the
    * empty string is returned instead.
    */
   private String queryString(String msgId) {
      String msgText = "";
      try {
         msgText = bridge.getString(msgId);
      } catch (ModelException me) {
         LOG.error("", me);
      }
      return msgText;
   }
   
   private void addError (String err) {
      errors.add(err);
      LOG.error(err);
   }
   
   private void addWarning (String warn) {
      warnings.add(warn);
      LOG.warn(warn);
   }
   
   /*
    * Choose the appropriate color code for a given change type.
    */
   
   private HiliteColor pickConflictStyle (Element element) {
      // Lines and subsystems use the subsystem variant of each color and all other elements use
      // the plain one; the other three pickers follow the same rule.
      return (element instanceof Line ||
               ModelUtils.isSubsystem(element, bridge)) ?
         HiliteColors.getInstance().conflictSubsystem.getColor() : HiliteColors.getInstance().conflict.getColor();
   }
   
   private HiliteColor pickAddedStyle (Element element) {
      return (element instanceof Line ||
               ModelUtils.isSubsystem(element, bridge)) ?
         HiliteColors.getInstance().addedSubsystem.getColor() : HiliteColors.getInstance().added.getColor();
   }
   
   private HiliteColor pickDeletedStyle (Element element) {
      return (element instanceof Line ||
               ModelUtils.isSubsystem(element, bridge)) ?
         HiliteColors.getInstance().deletedSubsystem.getColor() : HiliteColors.getInstance().deleted.getColor();
   }
   
   private HiliteColor pickChangedStyle (Element element) {
      return (element instanceof Line ||
               ModelUtils.isSubsystem(element, bridge)) ?
         HiliteColors.getInstance().changedSubsystem.getColor() : HiliteColors.getInstance().changed.getColor();
   }
   
   /**
    * Returns a formatted path to the given model element.
    */
   
   private String getElementPath (Element element) {
      // Returns null with a warning recorded for a disconnected line, or when an annotation or
      // line handle cannot be computed. Returns null with an error for any other element type.
      String result = null;
      
      if (element instanceof Block) {
         Block block = (Block) element;
         result = ModelUtils.getBlockPath(ModelUtils.getRootSystem(block), block);
      } else if (element instanceof Annotation) {
         Annotation annot = (Annotation) element;
         try {
            result = ModelUtils.getAnnotationHandle(annot, bridge);
         } catch (ModelException me) {
            LOG.warn("Annotation not colored since handle could not be computed. Cause: " + me.getMessage(), me);
            addWarning(
               Messages.format(
               MessageKeys.msg_unable_to_hilite_element, annot.getLabel()));
         }
      } else if (element instanceof Line) {
         Line line = (Line) element;
         if ((line.getBlock() == null) ||
             (line.getDestination() == null)) {
            // disconnected lines are not colored
            LOG.warn("Disconnected line not colored in subsystem/system: " + line.getParent().getName());
            addWarning(
               Messages.format(
               MessageKeys.msg_unable_to_hilite_element, line.getLabel()));
            return null;
         } else {
            try {
               result = HandleUtils.getLineHandle(line, bridge);
            } catch (ModelException me) {
               LOG.warn("Line not colored since handle could not be computed. Cause: " + me.getMessage() +
                  "\nThis usually occurs during highlighting update after a line deletion.");
               addWarning(
                  Messages.format(
                  MessageKeys.msg_unable_to_hilite_element, line.getLabel()));
            }
         }
      } else {
         String type = (element != null) ? element.getTypeName() : null;
         addError(
            Messages.format(
            MessageKeys.msg_unexpected_elem_type, type));
      }
      
      return result;
   }
   
   /*
    * Whether a graphical element can be highlighted.
    *
    * Blocks, lines and annotations other than images are supported.
    */
   private boolean isHighlightable(Element element) {
   	// A null element is not an instance of any of these types, so it is never highlightable.
   	if (element instanceof Block
   			|| element instanceof Line) {
   		return true;
   	} else if (element instanceof Annotation) {
   		// currently supported annotations
   		Annotation ann = (Annotation) element;
   		if (ann.getElementType() != ElementType.IMAGE) {
   			return true;
   		} else {
   			return false;
   		}
   	} else {
   		// skip highlighting other types of graphical elements
   		return false;
   	}
  }
   
   /**
    * Builds one script of set_param calls, one per highlight entry: the eight configurable colors
    * from HiliteColors.getInstance() plus the two fixed unchanged colors. The script ends by
    * setting a flag variable and is evaluated in a single bridge call.
    */
   public void sendHiliteColors() {
      HiliteColors colors = HiliteColors.getInstance();
      
      StringBuilder sb = new StringBuilder();
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.added.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.deleted.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.changed.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.conflict.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.addedSubsystem.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.deletedSubsystem.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.changedSubsystem.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + colors.conflictSubsystem.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + HiliteColors.UNCHANGED.getHiliteData()  + "); ");
      sb.append("set_param(0, 'HiliteAncestorsData', " + HiliteColors.UNCHANGED_SUBSYSTEM.getHiliteData()  + "); ");
      sb.append("simmerge_hiliting_colors_set = true; ");
      bridge.eval(sb.toString());
   }
   
   /**
    * Asks the engine to reset the colors in the model of the given file and then checks for an
    * engine error. It passes the file's quoted absolute path with the quoted unchanged and
    * unchanged-subsystem colors; no charset is passed here.
    */
   public void clearColors (File fileRef) {      
      String absPath = PathEncoder.quotePath(FileUtil.getAbsolutePath(fileRef));
      String unchangedColor = PathEncoder.quote(HiliteColors.UNCHANGED.getColor().toString());
      String unchangedSubsystemColor = PathEncoder.quote(HiliteColors.UNCHANGED_SUBSYSTEM.getColor().toString());
      
      String[] args = { absPath, unchangedColor, unchangedSubsystemColor };
      bridge.callFunction(ScriptScope.BASE, "sm_clear_colors", args);
      HandleUtils.checkError(bridge, "sm_clear_colors");
   }
   
   public boolean hasErrors() {
      return (!errors.isEmpty());
   }
   
   public boolean hasWarnings() {
      return (!warnings.isEmpty());
   }
   
   public String getErrors() {
      return joinLines(errors);
   }
   
   public String getWarnings() {
      return joinLines(warnings);
   }
   
   /**
    * Each message is followed by a newline, so messages a and b give a, newline, b, newline, and
    * an empty list gives an empty string.
    */
   private String joinLines(LinkedList coll) {
      StringBuilder sb = new StringBuilder();
      Iterator iter = coll.iterator();
      while (iter.hasNext()) {
         String line = (String) iter.next();
         sb.append(line);
         sb.append("\n");
      }
      return sb.toString();
   }

   /**
    * Resets only the messages; queued records are kept.
    */
   public void clearMessages () {
      warnings.clear();
      errors.clear();
   }
}
