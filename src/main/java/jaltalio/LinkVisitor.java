/*
 * Last walk over a match tree: for each line present on both sides that the subject filters accept,
 * records a PortChange for each end whose port differs and marks the line changed.
 */
package jaltalio;

public class LinkVisitor implements TreeVisitor {
   private final Progress progress;

   public LinkVisitor(ProgressBuilder progress) {
      this.progress = progress;
   }

   @Override
   public VisitResult visitNode(DiffNode node) {
      progress.checkCanceled();
      progress.advance(1);
      Change c = node.getChange();
      if (c.getTargetElement() instanceof Line && c.getContributorElement() instanceof Line
            && ModelBuildVisitor.isSubject(FilterRules.getRules(), c.getElement())) {
         Line t = (Line) c.getTargetElement();
         Line k = (Line) c.getContributorElement();
         boolean changed = addIfDifferent(c, t.getSourcePort(), k.getSourcePort());
         changed |= addIfDifferent(c, t.getDestinationPort(), k.getDestinationPort());
         if (changed && c.getChangeState() == ChangeState.UNCHANGED) {
            c.setChangeState(ChangeState.CHANGED);
            node.setOwnState(MergeState.CHANGED);
            node.refreshState();
         }
      }
      return VisitResult.WALK_CHILDREN;
   }

   @SuppressWarnings("unchecked")
   private static boolean addIfDifferent(Change c, PortRef left, PortRef right) {
      Port l = left == null ? null : left.getPort();
      Port r = right == null ? null : right.getPort();
      if (l == null && r == null || l != null && r != null && PortChange.samePort(l, r)) {
         return false;
      }
      c.getPorts().add(DiffFactory.createChange(l == null ? null : left, r == null ? null : right));
      return true;
   }

   @Override
   public VisitResult visitNodeAfterChildren(DiffNode node) {
      progress.advance(1);
      return VisitResult.WALK_CHILDREN;
   }
}
