/*
 * Position of an attribute: index of its element in a DiffModel and index of the attribute in it.
 */
package jaltalio;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@RequiredArgsConstructor
public class ElementPosition {
   private final int element;
   private final int child;
}
