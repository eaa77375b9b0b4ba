/*
 * Scores the similarity of two model elements in [0, 1]: elements of different classes, and blocks
 * of different block types, score 0, otherwise the share of equal parameter values (and the name)
 * among those not ignored. Port references are compared by the element they belong to and their
 * number.
 */
package jaltalio;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class DefaultSimilarityMeasure {

   public float similarity(Element elementA, Element elementB) {
      return computeSimilarity(elementA, elementB, Collections.emptySet());
   }

   protected float computeSimilarity(Element a, Element b, Set ignored) {
      if (a == null || b == null || !a.getClass().equals(b.getClass()) || a instanceof Block
            && !Objects.equals(((Block) a).getBlockType(), ((Block) b).getBlockType())) {
         return 0;
      }
      Set<String> keys = new LinkedHashSet<>();
      for (Parameter p : a.getParameters()) {
         keys.add(p.getName());
      }
      for (Parameter p : b.getParameters()) {
         keys.add(p.getName());
      }
      keys.removeAll(ignored);
      int total = keys.size();
      float equal = 0;
      for (String key : keys) {
         String va = a.getParameterValue(key);
         if (va != null && va.equals(b.getParameterValue(key))) {
            equal++;
         }
      }
      if (!ignored.contains("name")) {
         total++;
         equal += Similarities.textSimilarity(a.getName(), b.getName());
      }
      return total == 0 ? 1 : equal / total;
   }

   /** Half for the owning elements' names, half for equal port numbers. */
   public float compareEndpoints(PortRef port1, PortRef port2) {
      Block b1 = port1.getBlock();
      Block b2 = port2.getBlock();
      float blockScore = b1 == null || b2 == null ? 0 : Similarities.textSimilarity(b1.getName(), b2.getName());
      float numberScore = port1.getPort().getNumber() == port2.getPort().getNumber() ? 1 : 0;
      return (blockScore + numberScore) / 2;
   }

   /** Ports match when they have the same direction and number. */
   public boolean portsMatch(PortRef port1, PortRef port2) {
      Port p1 = port1.getPort();
      Port p2 = port2.getPort();
      return p1 != null && p2 != null && p1.getDirection() == p2.getDirection()
            && p1.getNumber() == p2.getNumber();
   }
}
