/*
 * Kinds of diff-node labels, each with the prefix LabelFormatter puts before the label.
 */
package jaltalio;

public enum LabelKind {
   Model(""), Subsystem("Subsystem: "), Chart("Chart: "), Library("Library: ");

   public final String prefix;

   LabelKind(String prefix) {
      this.prefix = prefix;
   }
}
