/*
 * Names of properties left out of a similarity comparison.
 */
package jaltalio;

import java.util.Collections;
import java.util.Set;

public class IgnoreFilter {
   private final Set<String> ignored;

   public IgnoreFilter(Set<String> ignored) {
      this.ignored = ignored == null ? Collections.emptySet() : ignored;
   }

   public boolean isIgnored(String property) {
      return ignored.contains(property);
   }

   public Set<String> getIgnored() {
      return ignored;
   }
}
