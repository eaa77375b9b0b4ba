/*
 * Node of a diff tree holding one Change, a fixed array of children and a parent link set by the
 * parent's constructor. Each node carries two states: ownState, set from outside, and mergedState,
 * derived from the children by computeMergedState; getMergedState reports the lower of the two.
 * After a merge step, refreshState updates the element's change state from the target result and
 * may push it down to children without their own results. It then recomputes mergedState and
 * climbs to the parent while anything changed. The node also stores the target and contributor
 * actions, a conflict flag, and helpers for paths, siblings and counting.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

/*
 * A node in a tree of diffs. An instance of this node represents the difference between
 * either two nodes in two models or one node in one model with respect to no node (which can
 * happen in case of added/deleted model elements in the two models).
 * A node can have one or more children each of which represents compares either a
 * child of an ancestor node between two models or a difference with respect to no node.
 */
public class DiffNode {

   public static final Comparator pathComparator = new PathComparator();
   public static final Comparator childComparator = new ChildComparator();
   
   /**
    * Set only through setOwnState; it is null until then, which toString shows as NOT_SET.
    */
   MergeState ownState; // computed by combining diff results and conflict results without children states
   /**
    * Null until refreshState or a recursive propagateState computes it.
    */
   MergeState mergedState; // computed from the states of the children
   private final Change element;
   private final DiffNode[] children;
   private DiffNode parent = null;
   private MergeAction targetResult;
   private ChangeAction contributorResult;
   private boolean conflicting;

   /**
    * Rejects null arguments, copies the list into an array and makes this node the parent of each
    * child.
    */
   public DiffNode (Change change, ArrayList children) {
      if (change == null) {
         throw new IllegalArgumentException("Parameter 0 cannot be null");
      }
      if (children == null) {
         throw new IllegalArgumentException("Parameter 1 cannot be null");
      }
      this.element = change;
      this.children = (DiffNode[]) children.toArray(new DiffNode[children.size()]);
      for (DiffNode child : this.children) {
         child.setParent (this);
      }
   }
   
   /*
    * Sorts the children with the child comparator.
    */
   public void sortChildren () {
      // Sorts the shared array in place, so arrays already returned by getChildren see the new
      // order.
      Arrays.sort(children, childComparator);
   }

   public Change getElement () {
      return this.element;
   }

   public Change getChange () {
      return this.element;
   }

   public boolean hasChildren () {
      return (children.length > 0);
   }

   /**
    * Returns the internal array itself rather than a copy.
    */
   public DiffNode[] getChildren () {
      return children;
   }

   /**
    * Returns other nodes at the same level as this one.
    */

   public List getSiblings() {

      if (parent == null) {
         return Collections.emptyList();
      }

      List siblings = new LinkedList();

      for (DiffNode sibling : parent.getChildren()) {

         // DiffNode does not override equals, so this is an identity test and only this node
         // itself is left out.
         if (!sibling.equals(this)) {
            siblings.add(sibling);
         }
      }

      return siblings;
   }


   public DiffNode getParent () {
      return parent;
   }
   
   /**
    * Inserts each ancestor at the front, so for root R, child C and grandchild G, G returns [R, C,
    * G].
    */
   public LinkedList getPathFromRoot() {
      LinkedList path = new LinkedList();
      DiffNode node = this;
      while (node != null) {
         path.add(0, node);
         node = node.getParent();
      }
      return path;
   }

   private void setParent (DiffNode parent) {
      this.parent = parent;
   }
   
   @Override
   public String toString() {
      String str = "";
      if (this.getOwnState() == null) {
         str = "FCC:NOT_SET ";
      } else {
         str = "FCC:" + this.getOwnState() + " ";
      }
      LinkedList path = getPathFromRoot(); 
      // The side is chosen from this node's element alone and used for every node on the path;
      // each segment is followed by a slash.
      if (this.element.isContributorSide()) {
         for (Iterator iter = path.iterator(); iter.hasNext();) {
             DiffNode node = (DiffNode) iter.next();
             str = str + node.getContributorPath() + "/";
         }
      } else {
         for (Iterator iter = path.iterator(); iter.hasNext();) {
             DiffNode node = (DiffNode) iter.next();
             str = str + node.getTargetPath() + "/";
         }
      }
      return str;
   }

   public MergeState getOwnState() {
      return ownState;
   }
   
   public void setOwnState(MergeState state) {
      ownState = state;
   }

   /**
    * Once computed, the result is the lower of the two states: mergedState CONFLICT with ownState
    * CHANGED gives CHANGED, and a null ownState is ignored by intersect.
    */
   public MergeState getMergedState() {
      // if no merged state was computed yet, return the own state
      return mergedState == null ?
            ownState : MergeState.intersect(mergedState, ownState);
   }

   /**
    * Re-computes this node's state based on the results of a merge step. Also propagates the state
    * to the root of the tree.
    */
   public void refreshState () {

      // The previous states are kept to decide at the end whether the parent must be refreshed
      // too.
      ChangeState prevChangeState = element.getChangeState();
      MergeState prevMergeState = getMergedState();

      ChangeState dispositionChangeState = prevChangeState;
      
      /*
       * Propagate the change state down to children without their own
       * result, if there is a recursive result on this node.
       */
      if (targetResult != null) {
         // A successful target action, with or without warnings, marks the element UNCHANGED, and
         // any other status restores its default change state. Without a target result, the change
         // state is kept.
         ExecutionStatus status = targetResult.getResult().getStatus();
         if (status == ExecutionStatus.EXECUTED_OK
               || status == ExecutionStatus.EXECUTED_WITH_WARN) {

            dispositionChangeState = ChangeState.UNCHANGED;
         } else {
            
            // otherwise fall back to the element's default change state
            dispositionChangeState = element.getDefaultChangeState();
         }

         if (targetResult.isRecursive()) {
            // recursively also apply changestate on all child nodes
            propagateState(dispositionChangeState, false);
         }
      }

      element.setChangeState(dispositionChangeState);
      
      /*
       * The merged state is combined from the states of the children.
       */
      MergeState newMergeState = computeMergedState();
      mergedState = newMergeState;

      // The parent is refreshed only when a state differs, so the upward walk stops at the first
      // unaffected ancestor or at the root.
      if ((prevChangeState != dispositionChangeState) ||
         (prevMergeState != newMergeState)) {
         if (parent != null) {
            parent.refreshState();
         }
      }
   }

   /**
    * Applies the state to children that have no target result, and descends below any child whose
    * result is missing or non-recursive, so a child's own recursive result shields its subtree.
    * markConflicts is false only for the starting node. Descendants therefore recompute
    * mergedState after their own children are done, while the starting node leaves that to
    * refreshState.
    */
   private void propagateState(ChangeState dispositionChangeState,
         boolean markConflicts) {
      for (DiffNode child : children) {

         NodeInfo childTargetResult = child.getTargetResult();

         if (childTargetResult == null) {
            // set disposition state on all nodes without explicit results
            child.element.setChangeState(dispositionChangeState);
         }

         if ((childTargetResult == null)
               || !childTargetResult.isRecursive()) {
            // if there are no results on this node or if the
            // results do not apply recursively, propagate down
            child.propagateState(dispositionChangeState, true);
         }
      }

      if (markConflicts) {
         mergedState = computeMergedState();
      }
   }

   /**
    * Save-to-file children are ignored, and any conflicting child that is not auto-resolved yields
    * CONFLICT at once. Otherwise the result is the highest of each child's merged state and the
    * state matching its element's change state. For example, children with UNCHANGED/UNCHANGED and
    * UNCHANGED/CHANGED give CHANGED, and no children give UNCHANGED.
    */
   private MergeState computeMergedState () {

      MergeState newMergeState = MergeState.UNCHANGED;
      for (DiffNode child : children) {
         // save to file actions do not influence the merge color
         if (child.getElement().isSaveToFile()) {
            continue;
         }
         if (child.isConflicting() && !NodeUtils.isAutoResolved(child)) {
            newMergeState = MergeState.CONFLICT;
            break;
         } else {
            MergeState existingMergeState = child.getMergedState();
            MergeState uncombinedNewMergeState = MergeState.combine(new MergeState[] {
                  newMergeState, existingMergeState });
            MergeState ownState = MergeState.UNCHANGED;
            switch (child.getElement().getChangeState()) {
               case UNCHANGED:
                  ownState = MergeState.UNCHANGED;
                  break;
               case CHANGED:
                  ownState = MergeState.CHANGED;
                  break;
               case CONFLICT:
                  ownState = MergeState.CONFLICT;
                  break;
            }
            newMergeState = MergeState.combine(new MergeState[] {
                  uncombinedNewMergeState, ownState });
         }
      }
      return newMergeState;
   }

   /**
    * Only the target result is considered.
    */
   public boolean hasFailedResult () {
      return ((targetResult != null) &&
         targetResult.getResult().hasFailed());
   }

   public MergeAction getTargetResult () {
      return targetResult;
   }

   public void setTargetResult (MergeAction targetResult) {
      this.targetResult = targetResult;
   }

   public ChangeAction getContributorResult () {
      return contributorResult;
   }

   public void setContributorResult (ChangeAction contributorResult) {
      this.contributorResult = contributorResult;
   }

   /**
    * True when either side's result is pending.
    */
   public boolean isResultPending () {
      return (((targetResult != null) &&
         targetResult.isPending()) ||
      ((contributorResult != null) &&
         contributorResult.isPending()));
   }

   public void setConflicting (boolean conflicting) {
      this.conflicting = conflicting;
   }

   public boolean isConflicting () {
      return conflicting;
   }

   public String getTargetPath () {
      // fall back to the base element if there is no target element
      Element t = element.getTargetElement();
      if (t == null) {
         t = element.getBaseElement();
      }

      return describeElement(t);
   }

   public String getContributorPath () {
      Element c = element.getContributorElement();
      if (c == null) {
         c = element.getBaseElement();
      }

      return describeElement(c);
   }

   /**
    * A system element is shown by its path, prefixed with its model name when it has a model
    * reference. A root system is named after its parent model. Anything else gives its label, or a
    * single space for null.
    */
   public static String describeElement (Element element) {

      String result;
      if (element instanceof SystemElement) {
      
         PortRef ref = ((SystemElement) element).getModelRef();
         
         if (ref == null) {
            result = element.getPath();
         } else {
            result = Messages.format(MessageKeys.lbl_elem_model,
                  ref.getModel().getName(), element.getPath());
            
         }
      } else if (ModelUtils.isRootSystem(element)) {
         SystemElement model = (SystemElement) element.getParent();
         result = Messages.format(MessageKeys.lbl_elem_root_system, model.getName());
      } else {
         result = (element != null) ? element.getLabel() : " ";
      }
      return result;
   }
   
   public DiffNode getRoot () {
      DiffNode root = this;
      while (root.parent != null) {
         root = root.parent;
      }
      return root;
   }
   
   /**
    * Counts the nodes in the tree. Recursively sums the node counts of all
    * children in the tree and the current node itself.
    */
   public int countNodes () {
      // Recursion depth equals tree depth; for example, a root with two leaf children counts 3.
      int count = 1;
      
      for (DiffNode child : getChildren()) {
         count += child.countNodes();
      }
      return count;
   }
   
   public Integer getElementId () {
      return element.getElementId();
   }
   
   public void setElementId (Integer elemId) {
      element.setElementId(elemId);
   }
}
