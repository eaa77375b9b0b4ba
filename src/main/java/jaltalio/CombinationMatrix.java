/*
 * Cartesian product of value lists (axes); iterating yields one Combination per tuple, last axis
 * varying fastest.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CombinationMatrix implements Iterable<Combination> {
   private final List<List<?>> axes = new ArrayList<>();

   /** Adds an axis; the returned object is the key for Combination.get. */
   public Iterable addAxis(List<?> values) {
      List<?> axis = new ArrayList<>(values);
      axes.add(axis);
      return axis;
   }

   @Override
   public Iterator<Combination> iterator() {
      List<Combination> all = new ArrayList<>();
      collect(0, new IdentityHashMap<>(), all);
      return all.iterator();
   }

   private void collect(int depth, Map<Iterable, Object> current, List<Combination> out) {
      if (depth == axes.size()) {
         out.add(new Combination(new IdentityHashMap<>(current)));
         return;
      }
      List<?> axis = axes.get(depth);
      for (Object v : axis) {
         current.put(axis, v);
         collect(depth + 1, current, out);
      }
      current.remove(axis);
   }
}
