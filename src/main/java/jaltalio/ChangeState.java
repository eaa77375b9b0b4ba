/*
 * Merge-relevant state of a change: nothing to merge, a one-sided change, or changes on both sides.
 */
package jaltalio;

public enum ChangeState {
   UNCHANGED, CHANGED, CONFLICT
}
