/*
 * The three optional sources (file or commands) run for added, changed and removed elements;
 * a null source means nothing is run for that kind.
 */
package jaltalio;

import lombok.Getter;

@Getter
public class ComparisonFilter {
   private final ComparisonSource added;
   private final ComparisonSource changed;
   private final ComparisonSource removed;

   public ComparisonFilter(ComparisonSource added, ComparisonSource changed, ComparisonSource removed) {
      this.added = added;
      this.changed = changed;
      this.removed = removed;
   }

   /** The source for elements of the given kind of change, or null. */
   public ComparisonSource getSource(ChangeKind kind) {
      switch (kind) {
      case ADDED:
         return added;
      case DELETED:
         return removed;
      case CHANGED:
         return changed;
      default:
         return null;
      }
   }
}
