/*
 * Leaves elements out of the differences: an element whose type name matches is shown unchanged.
 */
package jaltalio;

public class ElementRule extends Rule {
   public ElementRule(String typePattern, boolean enabled) {
      super(typePattern, enabled);
   }

   @Override
   public ElementType getTargetType() {
      return ElementType.Element;
   }

   public boolean appliesTo(Element element) {
      return element != null && matches(element.getTypeName());
   }
}
