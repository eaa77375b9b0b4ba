/*
 * Walk over a match tree that marks conflicts of unmatched elements in three-way runs: an element
 * deleted on one side and changed on the other, or added on both sides with different content.
 */
package jaltalio;

public class UnmatchedVisitor implements TreeVisitor {
   private final Progress progress;

   public UnmatchedVisitor(ProgressBuilder progress) {
      this.progress = progress;
   }

   @Override
   public VisitResult visitNode(DiffNode node) {
      progress.checkCanceled();
      progress.advance(1);
      Change c = node.getChange();
      ChangeKind t = c.getTargetChangeKind();
      ChangeKind k = c.getContributorChangeKind();
      boolean deleteAgainstChange = (t == ChangeKind.DELETED && k == ChangeKind.CHANGED)
            || (k == ChangeKind.DELETED && t == ChangeKind.CHANGED);
      boolean differentAdds = c.getBaseElement() == null && t == ChangeKind.ADDED
            && k == ChangeKind.ADDED && c.getModificationKind() == ChangeKind.CHANGED;
      if (c.getChangeState() != ChangeState.UNCHANGED && (deleteAgainstChange || differentAdds)) {
         node.setConflicting(true);
         c.setChangeState(ChangeState.CONFLICT);
         node.setOwnState(MergeState.CONFLICT);
      }
      return VisitResult.WALK_CHILDREN;
   }

   @Override
   public VisitResult visitNodeAfterChildren(DiffNode node) {
      progress.advance(1);
      return VisitResult.WALK_CHILDREN;
   }
}
