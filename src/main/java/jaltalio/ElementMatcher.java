/*
 * Pairs the elements of two DiffModels and labels every attribute with a ChangeKind. match() walks
 * the source model and, for each element, finds the equal-valued target element closest to its own
 * index, then pairs the children of the two elements by attribute name. Source elements with no
 * partner have all their children marked DELETED, and target elements still unmatched afterwards
 * are marked ADDED. Elements carry their own matched flag, so a target element is claimed at most
 * once. For each attribute pair, the element index and child index on both sides are stored in
 * leftToRight and rightToLeft, which the getters expose.
 */
package jaltalio;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ElementMatcher {

   private final DiffModel sourceModel;
   private final DiffModel targetModel;
   /**
    * Keys and values are ElementPosition pairs of element index and child index; only
    * matchChildren fills these maps, so they are empty until match() has run.
    */
   Map leftToRight = new HashMap();
   Map rightToLeft = new HashMap();

   public ElementMatcher(DiffModel sourceModel, DiffModel targetModel) {
      this.sourceModel = sourceModel;
      this.targetModel = targetModel;
   }

   /**
    * Tries to match elements in our models. If there is a corresponding
    * element for the one that is being looked at, both are marked as matched
    * and the corresponding {@link DiffAttribute}s are compared and marked
    * accordingly (as changed or not).
    * 
    * If no corresponding element is found, the attributes of the source
    * element are marked as {@link ChangeKind#DELETED}. Unmatched elements of
    * the target model are marked as {@link ChangeKind#ADDED}.
    */
   public void match() {
      // Source order decides which element gets a contested target: once an earlier source element
      // claims a target, it is unavailable to later ones.
      for (int i = 0; i < sourceModel.size(); i++) {
         final DiffElement sourceElement = sourceModel.get(i);

         final DiffElement targetElement = findMatch(sourceElement, targetModel);

         // if there is not correspondence with the target model
         // mark all of the elements as deleted
         if (targetElement == null) {
            // target doesn't know about the element and therefore it is
            // deleted from the source
            markChanges(sourceElement, ChangeKind.DELETED);
         } else {
            // there is a corresponding element in the target
            matchChildren(sourceElement, targetElement);
         }
      }

      // Runs after every source element has been tried, so isMatched() here reflects all claims.
      for (int i = 0; i < targetModel.size(); i++) {
         final DiffElement targetElement = targetModel.get(i);
         if (!targetElement.isMatched()) {
            markChanges(targetElement, ChangeKind.ADDED);
         }
      }
   }

   /**
    * Marks every direct child of the element with the given change kind.
    * 
    * @param element a <code>DiffElement</code> whose children need to be
    *           marked.
    */
   private void markChanges(DiffElement element, ChangeKind kind) {
      // Only direct children are marked; the element's own matched state is left as it is.
      final DiffAttribute[] children = element.getChildren();
      for (DiffAttribute child : children) {
         // mark the child as changed
         child.setChangeKind(kind);
      }
   }

   /**
    * Finds a matching element based on {@link #valuesEqual}, preferring the
    * candidate closest to the original position of the element.
    * 
    * @return <code>null</code> in case there is no such element or it has
    *         already been matched
    */
   private DiffElement findMatch(DiffElement element, DiffModel model) {
      // Example: a source element at index 3 with equal candidates at 1 and 4 gives distances 2
      // and 1, so 4 wins; on a tie, the strict < keeps the earlier index. Candidates already
      // claimed by an earlier source element are skipped.
      int bestMatch = -1; // no match found yet
      int leastDistance = model.size() + 1; // bigger than all possible cases

      // find a suitable element
      for (int i = 0; i < model.size(); i++) {
         // the current element
         final DiffElement current = model.get(i);

         // check if the two are matching
         if (!current.isMatched() && valuesEqual(element, current)) {
            // if matching elements are found order them based
            // on their relative distance from their original positions
            final int dist = Math.abs(i - element.getIndex());
            if (dist < leastDistance) {
               leastDistance = dist;
               bestMatch = i;
            }
         }
      }

      // get the single best match
      final DiffElement bestElement = bestMatch != -1
            ? model.get(bestMatch)
            : null;

      // if there is no match, just return right away
      if (bestElement == null) {
         return null;
      }

      // mark both of the elements as matched (a match might not always
      // mean a change, but that match change needs to be checked)
      element.setMatched(true);
      // Setting both flags here is what makes match() skip this target in its ADDED pass.
      bestElement.setMatched(true);

      // return the element s.t. its children can still be examined
      return bestElement;
   }

   /**
    * Compares the values of the third children of the two elements.
    * 
    * @return <code>true</code> if the two elements have the same value;
    *         <code>false</code> otherwise.
    */
   public boolean valuesEqual(DiffElement left, DiffElement right) {
      // get the handles
      final DiffAttribute leftChild = left.getChild(2);
      // Only the child at index 2 is compared, so each element must have at least three children.
      final DiffAttribute rightChild = right.getChild(2);

      // With onNullMatch false, two null values do not count as equal, so an element whose
      // compared child is null never matches anything.
      return equalOrNull(leftChild.getValue(), rightChild.getValue(), false);
   }

   /**
    * Matches the children of two <code>DiffElement</code>s by name, marks
    * each of them with its change kind and records the positions of the
    * matched pairs in both directions.
    */
   public void matchChildren(DiffElement left, DiffElement right) {
      // Maps each right child name to its index; if names repeat, the last index wins.
      HashMap rights = new HashMap();

      for (int i = 0; i < right.getChildren().length; i++) {
         rights.put(right.getChild(i).getName(), i);
      }

      for (int i = 0; i < left.getChildren().length; i++) {
         DiffAttribute leftAttr = left.getChild(i);
         Integer rightIndex = (Integer) rights.get(leftAttr.getName());
         DiffAttribute rightAttr = rightIndex == null ? null : right.getChild(rightIndex);

         // A left name that is absent on the right is marked DELETED on the left side only, and no
         // position is recorded for it.
         if (rightAttr == null) {
            leftAttr.setChangeKind(ChangeKind.DELETED);
         } else {
            // Precedence: a null right value gives DELETED on both sides even when the left value
            // is also null; only after that does a null left value give ADDED; otherwise the
            // values are compared with equals.
            if (rightAttr.getValue() == null) {
               leftAttr.setChangeKind(ChangeKind.DELETED);
               rightAttr.setChangeKind(ChangeKind.DELETED);
            } else if (leftAttr.getValue() == null) {
               leftAttr.setChangeKind(ChangeKind.ADDED);
               rightAttr.setChangeKind(ChangeKind.ADDED);
            } else if (!leftAttr.getValue().equals(rightAttr.getValue())) {
               leftAttr.setChangeKind(ChangeKind.CHANGED);
               rightAttr.setChangeKind(ChangeKind.CHANGED);
            } else {
               leftAttr.setChangeKind(ChangeKind.UNCHANGED);
               rightAttr.setChangeKind(ChangeKind.UNCHANGED);
            }

            ElementPosition leftCoords = new ElementPosition(left.getIndex(), i);
            ElementPosition rightCoords = new ElementPosition(right.getIndex(), rightIndex);

            leftToRight.put(leftCoords, rightCoords);
            rightToLeft.put(rightCoords, leftCoords);

            // Removing the name leaves only unpartnered right children for the ADDED loop below; a
            // later left attribute with the same name then finds nothing and is marked DELETED.
            rights.remove(leftAttr.getName());
         }
      }

      for (Integer i : (Collection<Integer>) rights.values()) {
         right.getChild(i).setChangeKind(ChangeKind.ADDED);
      }
   }

   /**
    * Returns onNullMatch only when both values are null, false when exactly one is null, and the
    * result of equals() otherwise.
    */
   private boolean equalOrNull(Object o1, Object o2, boolean onNullMatch) {
      if (o1 == null || o2 == null) {
         // if one of them is null then the other must be null as well
         return o1 == o2 ? onNullMatch : false;
      } else {
         return o1.equals(o2);
      }
   }

   public Map getLeftToRight() {
      return leftToRight;
   }

   public Map getRightToLeft() {
      return rightToLeft;
   }
}
