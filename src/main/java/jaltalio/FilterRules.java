/*
 * Filters naming the subjects of a comparison: a diff node is built into the model only if every
 * filter accepts its element. Ports are compared through their lines, so they are left out, and
 * so are the element types that the element type filter (edited in an AttributePanel) drops.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

public final class FilterRules {
   private static final List<ElementFilter> RULES = new ArrayList<>();

   /** The element types compared; by default none is excluded. */
   public static final ImportSettings ELEMENT_TYPES = new ImportSettings();

   static {
      RULES.add(o -> !(o instanceof Port));
      RULES.add(o -> !(o instanceof Element) || ELEMENT_TYPES.accepts(((Element) o).getTypeName()));
   }

   /** Default parameters left out of a merge: those named by an enabled attribute rule. */
   public static final ParameterRule PRIMARY = (descriptor, element) -> RuleRegistry.getInstance().getRules()
         .stream().anyMatch(r -> r.isEnabled() && r instanceof AttributeRule
               && ((AttributeRule) r).appliesTo(descriptor));

   /** Default parameters left out of a merge: those of elements an enabled element rule names. */
   public static final ParameterRule SECONDARY = (descriptor, element) -> RuleRegistry.getInstance().getRules()
         .stream().anyMatch(r -> r.isEnabled() && r instanceof ElementRule
               && ((ElementRule) r).appliesTo(element));

   /** Decides whether a parameter of an element is left out. */
   public interface ParameterRule {
      boolean matches(String descriptor, Element element);
   }

   private FilterRules() {
   }

   public static List<ElementFilter> getRules() {
      return RULES;
   }
}
