/*
 * Small queries on diff nodes used by the tree views and the merged-state computation.
 */
package jaltalio;

public final class NodeUtils {
   private NodeUtils() {
   }

   /**
    * A conflict resolves itself when both sides hold the element and ended up with equal
    * attributes, i.e. both made the same change.
    */
   public static boolean isAutoResolved(DiffNode node) {
      Change c = node.getElement();
      return c.getTargetElement() != null && c.getContributorElement() != null
            && c.getModificationKind() == ChangeKind.UNCHANGED
            && c.getTargetChangeKind() == c.getContributorChangeKind();
   }

   /** Changed nodes below the root whose merge result is pending (not yet run) can be edited. */
   public static boolean isEditable(DiffNode node) {
      return node.getParent() != null && node.isResultPending()
            && node.getElement().getDefaultChangeState() != ChangeState.UNCHANGED;
   }

   /** Path of the element below its model, so that equal places in two models compare equal. */
   public static String relativePath(Element element) {
      StringBuilder sb = new StringBuilder();
      for (Element e = element; e != null && e.getParent() != null; e = e.getParent()) {
         sb.insert(0, "/" + e.getName());
      }
      return sb.toString();
   }
}
