/*
 * The element and attribute rules of the program, in the order they were added. By default the
 * bookkeeping attributes SID and LibraryVersion are ignored.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

public final class RuleRegistry {
   private static final RuleRegistry INSTANCE = new RuleRegistry();

   private final List<Rule> rules = new ArrayList<>();

   private RuleRegistry() {
      rules.add(new AttributeRule("SID", true));
      rules.add(new AttributeRule("LibraryVersion", true));
   }

   public static RuleRegistry getInstance() {
      return INSTANCE;
   }

   public List<Rule> getRules() {
      return rules;
   }

   public void addRule(Rule rule) {
      rules.add(rule);
   }

   public void removeRule(Rule rule) {
      rules.remove(rule);
   }
}
