/*
 * A row of a DiffModel: its index in the model, its attributes, and whether it has been matched.
 */
package jaltalio;

import lombok.Getter;
import lombok.Setter;

public class DiffElement {
   @Getter
   private final int index;
   private final DiffAttribute[] children;
   @Getter
   @Setter
   private boolean matched;

   public DiffElement(int index, DiffAttribute... children) {
      this.index = index;
      this.children = children;
   }

   public DiffAttribute[] getChildren() {
      return children;
   }

   public DiffAttribute getChild(int i) {
      return children[i];
   }
}
