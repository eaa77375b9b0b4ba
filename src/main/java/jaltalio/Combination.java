/*
 * One point of a CombinationMatrix: the chosen value of every axis.
 */
package jaltalio;

import java.util.Map;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class Combination {
   private final Map<Iterable, Object> values;

   public Object get(Iterable axis) {
      return values.get(axis);
   }
}
