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

   ChangeKind getTargetChangeKind();

   ChangeKind getContributorChangeKind();

   /** The contributor (source) side's kind; same as getContributorChangeKind. */
   ChangeKind getSourceChangeKind();

   ChangeKind getTargetChange();

   ChangeKind getContributorChange();

   /** CHANGED when the element exists on both sides with different attributes. */
   ChangeKind getModificationKind();

   /** The element exists in the contributor (source) only. */
   boolean isAddition();

   /** The element exists in the target only. */
   boolean isDeletion();

   boolean isContributorSide();

   ChangeState getChangeState();

   void setChangeState(ChangeState state);

   ChangeState getDefaultChangeState();

   boolean isSaveToFile();

   Element getBaseElement();

   Element getTargetElement();

   Element getContributorElement();

   Element getSourceElement();

   /** The element this change is about: target side if present, else contributor, else base. */
   Element getElement();

   Element getGraphicalElement();

   java.util.List getPorts();

   java.util.List getParameters();

   Integer getElementId();

   void setElementId(Integer id);
}
