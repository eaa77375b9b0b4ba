/*
 * Leaves attributes out of the differences: differences in matching attribute names are ignored.
 */
package jaltalio;

public class AttributeRule extends Rule {
   public AttributeRule(String namePattern, boolean enabled) {
      super(namePattern, enabled);
   }

   @Override
   public ElementType getTargetType() {
      return ElementType.Attribute;
   }

   public boolean appliesTo(String attributeName) {
      return matches(attributeName);
   }
}
