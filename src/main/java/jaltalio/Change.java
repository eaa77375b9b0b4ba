package jaltalio;

/**
 * Indicates whether an element had a change somewhere in its sub-tree or not.
 * Even though the result comes out in a map, it is more convenient to have it
 * here as well.
 * 
 */
public interface Change {
   /**
    * Returns the state of the current change.
    * 
    * @return one of {@link ChangeKind} values.
    */
   public ChangeKind getChangeKind();
}
