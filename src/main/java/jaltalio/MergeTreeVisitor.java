/*
 * Walks a diff tree and stores on each node the target and contributor merge actions created for
 * it by a MergeActionFactory built from the target and source files. A deletion is not stored when
 * an ancestor's element already has the matching deletion kind: contributor deletion for
 * DELETE_FROM_TARGET, target deletion for DELETED_IN_TARGET. This lets the ancestor's deletion
 * stand for its subtree, though on the target side a copyable node keeps its own. Children are not
 * walked below nodes copied to the target or added in the target. Progress advances once on
 * entering and once after the children of each walked node.
 */
package jaltalio;

import java.io.File;

/**
 * Visit nodes with merge algorithm actions.
 *
 * This is to assign merge actions for change elements in a change tree.
 */
public class MergeTreeVisitor implements TreeVisitor {

   private final Progress progress;
   private MergeActionFactory actionFactory;

   public MergeTreeVisitor(Progress progress, File source, File target) {
      this.progress = progress;
      this.actionFactory = new MergeActionFactory(source, target);
   }

   @Override
   public VisitResult visitNode(DiffNode node) {

      // Cancellation is checked before any action is created or stored.
      progress.checkCanceled();
      progress.advance(1); // each node is counted once on enter
      // and once on exit (see visitNodeAfterChildren)
      
      MergeAction mergeTarget = this.actionFactory.createMergeAction(node);
      ChangeAction mergeSource= this.actionFactory.createChangeAction(node);

      if (mergeTarget != null) {
         if (!mergeTarget.getOption().equals(MergeOption.DELETE_FROM_TARGET)) {
            node.setTargetResult(mergeTarget);
         } else {
            // ancestor element deletions take priority over
            // descendent element deletions, as the ancestor deletions
            // should cover descendent ones anyway. Thus if any ancestor
            // of the currently visited node was earlier marked to be
            // deleted, do not overwrite its result as otherwise results
            // list cluttered with duplicate delete actions of many
            // elements (anc & descendents) covered by anc deletions

            if (! hasDeletedAncestorInContributor(node) ||
                  isSafeToCopy(node)) {
               // The delete is kept when no ancestor is deleted in the contributor, or when the
               // element is copyable even under such an ancestor.
               node.setTargetResult(mergeTarget);
            }
         }
      }
      if (mergeSource != null) {
         if (!mergeSource.getOption().equals(MergeOption.DELETED_IN_TARGET)) {
            node.setContributorResult(mergeSource);
         } else {
            // as above, earlier deletion should take precedence
            if (! hasDeletedAncestorInTarget(node)) {
               node.setContributorResult(mergeSource);
            }
         }
      }

      // do not dive all the way down if done with subtree
      if ((mergeTarget != null) && mergeTarget.getOption().equals(MergeOption.COPY_TO_TARGET)) {

         // if current subtree needs to be copied to target,
         // do not bother with its children as copy is
         // complete anyway

         if (isSafeToCopy(node)) {
            node.setTargetResult(mergeTarget);
         }

         // Descendants of this node are not visited, so they get no actions and no progress steps
         // of their own.
         return VisitResult.DONT_WALK_CHILDREN;
      } else if ((mergeSource != null) &&
            mergeSource.getOption().equals(MergeOption.ADDED_IN_TARGET)) {
         return VisitResult.DONT_WALK_CHILDREN;
      }
      return VisitResult.WALK_CHILDREN;
   }

   private boolean isSafeToCopy (DiffNode node) {
      Change elem = node.getElement();
      return ElementUtils.isCopyable(elem.getGraphicalElement());
   }

   /**
    * Checks ancestors only, from the parent up to the root, not the node itself.
    */
   private boolean hasDeletedAncestorInTarget (DiffNode node) {
      while ((node = node.getParent()) != null) {
         Change element = node.getElement();
         if (element.getTargetChangeKind() == ChangeKind.DELETED) {
            return true;
         }
      }
      return false;
   }

   private boolean hasDeletedAncestorInContributor (DiffNode node) {
      while ((node = node.getParent()) != null) {
         Change element = node.getElement();
         if (element.getContributorChangeKind() == ChangeKind.DELETED) {
            return true;
         }
      }
      return false;
   }

   @Override
   public VisitResult visitNodeAfterChildren(DiffNode node) {
      progress.advance(1); // complement above bump on exit
      return VisitResult.WALK_CHILDREN;
   }

}
