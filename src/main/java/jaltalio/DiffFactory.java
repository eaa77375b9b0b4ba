/*
 * Builds a PortChange from two port references, either of which may be null; each non-null PortRef
 * is unwrapped to its Port, and an absent side is passed as null.
 */
package jaltalio;

/**
 * Factory for generating fulfilled <code>Change</code> instances.
 *
 */
public class DiffFactory {

   /**
    * Generates a <code>Change</code> instance with appropriate left and
    * right values. Null stands for a missing link.
    * 
    * @return Appropriately instantiated <code>Change</code> instance.
    */
   public static Change createChange(PortRef left, PortRef right) {
      PortChange diff;

      // A null left means the port exists only on the right side; the next branch handles the
      // reverse.
      if (left == null) {
         final Port rightConn = right.getPort();
         diff = new PortChange(null, rightConn);
      } else if (right == null) {
         final Port leftConn = left.getPort();
         diff = new PortChange(leftConn, null);
      } else {
         final Port leftConn = left.getPort();
         final Port rightConn = right.getPort();
         diff = new PortChange(leftConn, rightConn);
      }

      return diff;
   }

}
