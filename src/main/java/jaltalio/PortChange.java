/*
 * Change of one end of a line: the port on the target (left) side against the port on the
 * contributor (right) side; null stands for a missing link. Ports differ when their numbers or
 * the paths of their elements differ.
 */
package jaltalio;

public class PortChange extends ElementChange implements Change {

   public PortChange(Port left, Port right) {
      super(null, left, right, kind(left, right), kind(right, left));
   }

   private static ChangeKind kind(Port own, Port other) {
      if (own == null) {
         return ChangeKind.DELETED;
      }
      if (other == null) {
         return ChangeKind.ADDED;
      }
      return samePort(own, other) ? ChangeKind.UNCHANGED : ChangeKind.CHANGED;
   }

   static boolean samePort(Port a, Port b) {
      if (a.getNumber() != b.getNumber() || a.getDirection() != b.getDirection()) {
         return false;
      }
      return a.getBlock() == null ? b.getBlock() == null
            : b.getBlock() != null && NodeUtils.relativePath(a.getBlock()).equals(NodeUtils.relativePath(b.getBlock()));
   }
}
