/*
 * Filters naming the subjects of a comparison: a diff node is built into the model only if every
 * filter accepts its element. Ports are compared through their lines, so they are left out.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

public final class FilterRules {
   private static final List<ElementFilter> RULES = new ArrayList<>();

   static {
      RULES.add(o -> !(o instanceof Port));
   }

   private FilterRules() {
   }

   public static List<ElementFilter> getRules() {
      return RULES;
   }
}
