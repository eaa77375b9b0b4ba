/*
 * Three-level merge state ordered UNCHANGED, CHANGED, CONFLICT. combine returns the highest of its
 * arguments and intersect the lowest; both ignore nulls. With no non-null arguments, combine gives
 * UNCHANGED and intersect gives CONFLICT.
 */
package jaltalio;

/*
 * Represents merge state of a node, which is combined from the diff result for that node
 * and the conflict status of any children of that node.
 */
public enum MergeState {
   UNCHANGED, // no differences and no conflicts
   CHANGED,   // difference but no conflicts
   CONFLICT;  // conflicts, regardless of differences
   
   /**
    * For example, combine(CHANGED, CONFLICT, UNCHANGED) is CONFLICT, since a CONFLICT is never
    * lowered by later arguments.
    */
   public static MergeState combine (MergeState ... children) {
      MergeState result = UNCHANGED;
      for (MergeState state : children) {
         if (state == CONFLICT) {
            result = CONFLICT;
         } else if (state == CHANGED && result != CONFLICT) {
            result = CHANGED;
         }
      }
      return result;
   }
   
   /**
    * For example, intersect(CONFLICT, CHANGED) is CHANGED, since an UNCHANGED is never raised by
    * later arguments.
    */
   public static MergeState intersect (MergeState ... children) {
      MergeState result = CONFLICT;
      for (MergeState state : children) {
         if (state == UNCHANGED) {
            result = UNCHANGED;
         } else if (state == CHANGED && result != UNCHANGED) {
            result = CHANGED;
         }
      }
      return result;
   }
}
