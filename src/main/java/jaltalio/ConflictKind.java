/*
 * Whether a change is a plain change, a direct conflict or a conflict inherited from a descendant.
 */
package jaltalio;

public enum ConflictKind {
   CHANGE, CONFLICT, INDIRECT_CONFLICT
}
