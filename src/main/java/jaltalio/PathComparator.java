/*
 * Orders diff nodes by their displayed path (target side, else contributor side), ignoring case.
 */
package jaltalio;

import java.util.Comparator;

public class PathComparator implements Comparator<DiffNode> {
   @Override
   public int compare(DiffNode a, DiffNode b) {
      return String.CASE_INSENSITIVE_ORDER.compare(path(a), path(b));
   }

   static String path(DiffNode n) {
      String p = n.getTargetPath();
      if (p == null || p.isBlank()) {
         p = n.getContributorPath();
      }
      return p == null ? "" : p;
   }
}
