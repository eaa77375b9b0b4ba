/*
 * The Change the differencing engine creates for one matched (or unmatched) element. It keeps the
 * element of each side (base only in three-way runs), the kind of change of the target and the
 * contributor side, the names of the attributes that differ, and the changed ports/parameters.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class ElementChange implements Change {

   @Getter
   private final Element baseElement;
   @Getter
   private Element targetElement;
   @Getter
   private Element contributorElement;
   @Getter
   private ChangeKind targetChangeKind;
   @Getter
   private ChangeKind contributorChangeKind;
   /** The state without merge results; rules that hide a difference lower it to UNCHANGED. */
   @Getter
   @Setter
   private ChangeState defaultChangeState;
   @Getter
   @Setter
   private ChangeState changeState;
   /** Names of the attributes whose values differ between the sides. */
   @Getter
   private final List<String> changedAttributes = new ArrayList<>();
   @Getter
   private final List ports = new ArrayList();
   @Getter
   private final List parameters = new ArrayList();
   @Getter
   @Setter
   private Integer elementId;
   @Getter
   @Setter
   private boolean saveToFile;

   /**
    * @param targetKind change of the target against the base (two-way: against the contributor)
    * @param contributorKind change of the contributor against the base (two-way: UNCHANGED)
    */
   public ElementChange(Element base, Element target, Element contributor,
         ChangeKind targetKind, ChangeKind contributorKind) {
      this.baseElement = base;
      this.targetElement = target;
      this.contributorElement = contributor;
      this.targetChangeKind = targetKind;
      this.contributorChangeKind = contributorKind;
      boolean targetChanged = targetKind != ChangeKind.UNCHANGED;
      boolean contributorChanged = contributorKind != ChangeKind.UNCHANGED;
      if (base != null && targetChanged && contributorChanged) {
         // both sides changed the same base element: a real conflict
         defaultChangeState = ChangeState.CONFLICT;
      } else {
         defaultChangeState = targetChanged || contributorChanged ? ChangeState.CHANGED : ChangeState.UNCHANGED;
      }
      changeState = defaultChangeState;
   }

   @Override
   public ChangeKind getChangeKind() {
      return targetChangeKind != ChangeKind.UNCHANGED ? targetChangeKind : contributorChangeKind;
   }

   @Override
   public ChangeKind getSourceChangeKind() {
      return contributorChangeKind;
   }

   @Override
   public ChangeKind getTargetChange() {
      return targetChangeKind;
   }

   @Override
   public ChangeKind getContributorChange() {
      return contributorChangeKind;
   }

   @Override
   public ChangeKind getModificationKind() {
      return targetElement != null && contributorElement != null && !changedAttributes.isEmpty()
            ? ChangeKind.CHANGED : ChangeKind.UNCHANGED;
   }

   @Override
   public boolean isAddition() {
      return contributorElement != null && targetElement == null;
   }

   @Override
   public boolean isDeletion() {
      return targetElement != null && contributorElement == null;
   }

   @Override
   public boolean isContributorSide() {
      return targetElement == null;
   }

   @Override
   public Element getSourceElement() {
      return contributorElement;
   }

   @Override
   public Element getElement() {
      return targetElement != null ? targetElement
            : contributorElement != null ? contributorElement : baseElement;
   }

   @Override
   public Element getGraphicalElement() {
      return getElement();
   }

   @Override
   public String toString() {
      return getChangeKind() + " " + DiffNode.describeElement(getElement());
   }

   /** Exchanges the target and contributor sides with their kinds of change. */
   public void swapSides() {
      Element element = targetElement;
      targetElement = contributorElement;
      contributorElement = element;
      ChangeKind kind = targetChangeKind;
      targetChangeKind = contributorChangeKind;
      contributorChangeKind = kind;
   }
}
