/*
 * Compares two relations (lines at an element): the far ends and the line parameters, leaving out
 * the properties the filter ignores.
 */
package jaltalio;

public class RelationSimilarity extends DefaultSimilarityMeasure {
   private final IgnoreFilter ignoredSet;

   public RelationSimilarity(IgnoreFilter ignoredSet) {
      this.ignoredSet = ignoredSet == null ? new IgnoreFilter(null) : ignoredSet;
   }

   /** Relations are comparable when both have a line and both or neither have a far end. */
   public boolean isComparable(Relation rel1, Relation rel2) {
      return rel1.getLine() != null && rel2.getLine() != null
            && (rel1.getOtherEnd() == null) == (rel2.getOtherEnd() == null);
   }

   /** Mean of the far-end score and the line parameter score; side names the end examined. */
   public float similarity(Relation rel1, Relation rel2, Side side) {
      float lineScore = computeSimilarity(rel1.getLine(), rel2.getLine(), ignoredSet.getIgnored());
      PortRef end1 = rel1.getOtherEnd();
      PortRef end2 = rel2.getOtherEnd();
      if (end1 == null || end2 == null || end1.getPort() == null || end2.getPort() == null) {
         return lineScore;
      }
      return (lineScore + compareEndpoints(end1, end2)) / 2;
   }

   /** True when both far ends are the port of the same number at elements of the same path. */
   public static boolean sameEndpoints(Relation rel1, Relation rel2) {
      PortRef e1 = rel1.getOtherEnd();
      PortRef e2 = rel2.getOtherEnd();
      if (e1 == null || e2 == null || e1.getPort() == null || e2.getPort() == null) {
         return e1 == e2;
      }
      return e1.getPort().getNumber() == e2.getPort().getNumber() && e1.getBlock() != null
            && e2.getBlock() != null && e1.getBlock().getPath().equals(e2.getBlock().getPath());
   }
}
