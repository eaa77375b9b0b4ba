/*
 * Settings of one comparison run; force highlight starts from the preference of the same name.
 */
package jaltalio;

import lombok.Getter;
import lombok.Setter;

public class ComparisonSettings {
   @Getter
   @Setter
   private boolean forceHighlight = (Boolean) Preferences.getInstance().forceHighlight.get();
}
