/*
 * Orders sibling diff nodes: nodes with children (systems) first, then changed before unchanged,
 * then by path.
 */
package jaltalio;

import java.util.Comparator;

public class ChildComparator implements Comparator<DiffNode> {
   private final PathComparator byPath = new PathComparator();

   @Override
   public int compare(DiffNode a, DiffNode b) {
      if (a.hasChildren() != b.hasChildren()) {
         return a.hasChildren() ? -1 : 1;
      }
      boolean ca = a.getElement().getChangeState() != ChangeState.UNCHANGED;
      boolean cb = b.getElement().getChangeState() != ChangeState.UNCHANGED;
      if (ca != cb) {
         return ca ? -1 : 1;
      }
      return byPath.compare(a, b);
   }
}
