/*
 * A named value of a DiffElement, marked with a ChangeKind once matched.
 */
package jaltalio;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@RequiredArgsConstructor
public class DiffAttribute {
   private final String name;
   private final Object value;
   @Setter
   private ChangeKind changeKind = ChangeKind.UNCHANGED;
}
