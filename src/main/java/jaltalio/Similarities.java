/*
 * Basic similarity scores in [0, 1].
 */
package jaltalio;

public final class Similarities {
   private Similarities() {
   }

   /** 1 for equal numbers, falling with the difference relative to the larger magnitude. */
   public static float numericSimilarity(double a, double b) {
      if (a == b) {
         return 1;
      }
      double scale = Math.max(Math.abs(a), Math.abs(b));
      if (Double.isNaN(scale) || Double.isInfinite(scale)) {
         return 0;
      }
      return (float) Math.max(0, 1 - Math.abs(a - b) / scale);
   }

   /** 1 for equal strings (null equals null), else the share of the common prefix and suffix. */
   public static float textSimilarity(String a, String b) {
      if (a == null || b == null) {
         return a == b ? 1 : 0;
      }
      if (a.equals(b)) {
         return 1;
      }
      int max = Math.max(a.length(), b.length());
      int min = Math.min(a.length(), b.length());
      int prefix = 0;
      while (prefix < min && a.charAt(prefix) == b.charAt(prefix)) {
         prefix++;
      }
      int suffix = 0;
      while (suffix < min - prefix
            && a.charAt(a.length() - 1 - suffix) == b.charAt(b.length() - 1 - suffix)) {
         suffix++;
      }
      return (float) (prefix + suffix) / max;
   }
}
