/*
 * An ordered list of DiffElements, one side of an ElementMatcher comparison.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

public class DiffModel {
   private final List<DiffElement> elements = new ArrayList<>();

   public DiffElement add(DiffAttribute... attributes) {
      DiffElement e = new DiffElement(elements.size(), attributes);
      elements.add(e);
      return e;
   }

   public int size() {
      return elements.size();
   }

   public DiffElement get(int i) {
      return elements.get(i);
   }
}
