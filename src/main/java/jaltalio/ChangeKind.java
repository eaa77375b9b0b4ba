/*
 * Kind of difference of one element or attribute between two model versions.
 */
package jaltalio;

public enum ChangeKind {
   ADDED, DELETED, CHANGED, UNCHANGED;

   /** The same difference seen from the other side: ADDED and DELETED swap. */
   public ChangeKind inverse() {
      return this == ADDED ? DELETED : this == DELETED ? ADDED : this;
   }
}
