/*
 * Kind of difference of one element or attribute between two model versions.
 */
package jaltalio;

public enum ChangeKind {
   ADDED, DELETED, CHANGED, UNCHANGED
}
