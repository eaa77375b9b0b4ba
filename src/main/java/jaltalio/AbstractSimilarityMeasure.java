/*
 * Scores how similar two Element instances are, building on DefaultSimilarityMeasure.
 * similarity() delegates to computeSimilarity with a fixed set of property names to skip.
 * Subclasses can also use portSimilarity, which scores incoming and then outgoing relations pair
 * by pair, and compareData and vectorSimilarity for numeric data. compareEndpoints is overridden
 * so that a port labelled "?" on either side scores 0 before the inherited comparison is
 * consulted.
 */
package jaltalio;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Stores similarity measures that are well known and general. E.g.
 * <code>position</code> should never be taken into account.
 * 
 */
public abstract class AbstractSimilarityMeasure extends DefaultSimilarityMeasure {

   /**
    * Property names that similarity() leaves out of the comparison; the static initializer copies
    * them into ignoredPropertySet for constant-time lookups.
    */
   protected static final String[] ignoredProperties = new String[]{
         "labelString", "name", "position", "id",
         "machine", "chart", "subviewer", "treeNode", "linkNode",
         "subLink", "quantum", "firstData", "firstEvent",
         "firstTarget", "firstTransition", "firstJunction",
         "firstSubWire", "src.id", "dst.id", "viewObj", "ssIdNumber",
         "chartFileNumber", "ssIdHighWaterMark",
         "truthTable.checksum", "simulink.blockName", "toolbarMode",
         "src.SSID", "dst.SSID", "SSID", "outputData", "outputState",
         "stateTable",
         "comment.implicit" };

   /**
    * Filled once by the static initializer below and shared by every instance and subclass.
    */
   protected static final Set ignoredPropertySet = new HashSet();

   static {
      ignoredPropertySet.addAll(Arrays.asList(ignoredProperties));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public float similarity(Element elementA, Element elementB) {
      return computeSimilarity(elementA, elementB, ignoredPropertySet);
   }

   /**
    * Checks for bottom level types.
    */
   public static boolean sameClass(Element a, Element b) {
      // Compares exact runtime classes, so an instance of a subclass does not match an instance of
      // its superclass.
      return a.getClass().equals(b.getClass());
   }

   /**
    * Takes the two elements and assigns similarity to them. Checks the ports
    * first in order to assign quite accurate scores.
    */
   protected float portSimilarity(Element a, Element b, IgnoreFilter ignoredSet) {
      // now it is time to get port similarity
      final Set el1SrcEdges = Edges.of(a, Direction.IN);
      final Set el2SrcEdges = Edges.of(b, Direction.IN);

      final float srcScore = matchSets(el1SrcEdges, el2SrcEdges, Side.SRC, ignoredSet);
      // A perfect incoming score returns at once, so outgoing relations are examined only when the
      // incoming side scores below 1.
      if (srcScore == 1) {
         return 1;
      }

      // if the source ports match
      final Set el1DestEdges = Edges.of(a, Direction.OUT);
      final Set el2DestEdges = Edges.of(b, Direction.OUT);

      // this is only taken if we didn't already found some matches above
      final float destScore = matchSets(el1DestEdges, el2DestEdges, Side.DST, ignoredSet);
      if (destScore == 1) {
         return 1;
      }

      // there are no edges at all, but layout is different
      if (el1SrcEdges.isEmpty() && el1DestEdges.isEmpty() && el2SrcEdges.isEmpty() && el2DestEdges.isEmpty()) {
         // Elements with no relations on either side score 1 instead of the 0 that matchSets
         // returns for empty sets.
         return 1;
      }

      // Example: srcScore 0.56 and destScore 0.8 give 0.8, so the better direction decides.
      return Math.max(srcScore, destScore);
   }

   /**
    * Tries to match <code>Set</code>s in and out ports... naive approach for
    * now.
    */
   private float matchSets(Set set1, Set set2, Side side, IgnoreFilter ignoredSet) {
      // helper object for the matching
      final RelationSimilarity elementSimEvaluator = new RelationSimilarity(ignoredSet);

      // the highest pair score
      float maxScore = 0;

      // check for each relation in all sets
      for (Iterator i1 = set1.iterator(); i1.hasNext();) {

         // Every relation of set1 is compared with every relation of set2, and maxScore keeps the
         // highest pair score rather than a mean; it stays 0 when either set is empty or no pair
         // is comparable.
         final Relation rel1 = (Relation) i1.next();

         for (Iterator i2 = set2.iterator(); i2.hasNext();) {

            final Relation rel2 = (Relation) i2.next();

            // Pairs that the evaluator deems incomparable add nothing to the score.
            if (!elementSimEvaluator.isComparable(rel1, rel2)) {
               continue;
            }

            // keep the current similarity value
            float curVal = 0;

            // get the actual ports
            final PortRef port1 = rel1.getPortRef();
            final PortRef port2 = rel2.getPortRef();

            // both have ports in them
            if (port1 != null && port2 != null) {
               // Matching ports with the same endpoints score 1; matching ports with different
               // endpoints score 0.8 times the relation similarity, so 0.5 becomes 0.4; ports that
               // do not match score 0.
               if (portsMatch(port1, port2)) {
                  if (RelationSimilarity.sameEndpoints(rel1, rel2)) {
                     curVal = 1;
                  } else {
                     curVal = .8f * elementSimEvaluator.similarity(rel1, rel2, side);
                  }
               }
            } else {
               // When either relation has no port, the relation similarity is scaled by 0.7, so
               // 0.5 becomes 0.35.
               curVal = 0.7f * elementSimEvaluator.similarity(rel1, rel2, side);
            }

            // get the maximum value
            maxScore = Math.max(maxScore, curVal);

            // the maximum possible value
            if (maxScore >= 1) {
               // 1 is the ceiling, so the remaining pairs cannot raise the result.
               return 1;
            }
         }
      }

      return maxScore;
   }

   /**
    * Overriding the base method in order to take actual unimportant cases into
    * account.
    */
   @Override
   public float compareEndpoints(PortRef port1, PortRef port2) {
      // get the labelString from the ports
      final Port el1 = port1.getPort();
      final Port el2 = port2.getPort();

      // if dummy or dangling ports are being compared
      if (el1.getLabel().equals("?")
            || el2.getLabel().equals("?")) {
         return 0;
      }

      return super.compareEndpoints(port1, port2);
   }

   /**
    * The two data sets are treated as an vector. x and y values are compared.
    */
   protected float compareData(DataNode n1, DataNode n2) {
      final DataVector m1 = (DataVector) n1.getData().getValue();
      final DataVector m2 = (DataVector) n2.getData().getValue();
      // Only the first two components are compared, the x and y values.
      return vectorSimilarity(m1, m2, 2);
   }

   /**
    * Compare two data vector-wise. This is to be used with x-y data pairs, but
    * other data can be treated as well. This makes sense where we are actually
    * talking about data as something that "happens" regardless of the
    * interpretation of the axe. The viewer should know that.
    * 
    * @param dimCnt count of elements that should be considered.
    * @return similarity [0 1] of the two datasets.
    */
   public float vectorSimilarity(DataVector m1, DataVector m2, int dimCnt) {
      // Vectors of different lengths, or vectors shorter than dimCnt, score 0 outright.
      if (m1.values.length != m2.values.length || m1.values.length < dimCnt) {
         return 0;
      }

      float val = 0;
      for (int i = 0; i < dimCnt; i++) {
         val += Similarities.numericSimilarity(m1.values[i].doubleValue(), m2.values[i].doubleValue());
      }

      // Mean of the per-component numeric similarities; for example, component scores of 1 and 0.5
      // with dimCnt 2 give 0.75.
      return val / dimCnt;
   }
}
