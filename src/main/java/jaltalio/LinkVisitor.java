/*
 * Last walk over a match tree: for each line present on both sides that the subject filters accept,
 * records a PortChange for each end whose port differs (the match marked the line changed).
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
         Line target = (Line) c.getTargetElement();
         Line contributor = (Line) c.getContributorElement();
         addIfDifferent(c, target.getSourcePort(), contributor.getSourcePort());
         addIfDifferent(c, target.getDestinationPort(), contributor.getDestinationPort());
      }
      return VisitResult.WALK_CHILDREN;
   }

   @SuppressWarnings("unchecked")
   private static void addIfDifferent(Change c, PortRef left, PortRef right) {
      Port l = left == null ? null : left.getPort();
      Port r = right == null ? null : right.getPort();
      if (l == null && r == null || l != null && r != null && PortChange.samePort(l, r)) {
         return;
      }
      c.getPorts().add(DiffFactory.createChange(l == null ? null : left, r == null ? null : right));
   }

   @Override
   public VisitResult visitNodeAfterChildren(DiffNode node) {
      progress.advance(1);
      return VisitResult.WALK_CHILDREN;
   }
}
