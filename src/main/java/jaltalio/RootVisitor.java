/*
 * Walk over a match tree that computes each node's merged state from its children, bottom up, so
 * the root shows the state of the whole model.
 */
package jaltalio;

public class RootVisitor implements TreeVisitor {
   private final Progress progress;

   public RootVisitor(ProgressBuilder progress) {
      this.progress = progress;
   }

   @Override
   public VisitResult visitNode(DiffNode node) {
      progress.checkCanceled();
      return VisitResult.WALK_CHILDREN;
   }

   @Override
   public VisitResult visitNodeAfterChildren(DiffNode node) {
      node.refreshState();
      progress.advance(1);
      return VisitResult.WALK_CHILDREN;
   }
}
