/*
 * A user rule about which elements or attributes take part in a comparison. The pattern is a
 * wildcard ('*', '?') matched against a type name (element rules) or attribute name.
 */
package jaltalio;

import java.util.regex.Pattern;

import lombok.Getter;
import lombok.Setter;

public abstract class Rule {
   @Getter
   private final String pattern;
   private final Pattern regex;
   @Getter
   @Setter
   private boolean enabled;

   protected Rule(String pattern, boolean enabled) {
      this.pattern = pattern;
      this.enabled = enabled;
      this.regex = Pattern.compile(Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
   }

   public abstract ElementType getTargetType();

   protected boolean matches(String name) {
      return name != null && regex.matcher(name).matches();
   }
}
