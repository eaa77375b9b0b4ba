/*
 * Base for queued highlight records, holding the color text that sendRecords writes first in each
 * entry.
 */
package jaltalio;

/**
 * Represents a hilite record.
 * An abstract class whose sub classes represent various types of elems
 */
abstract class HiliteRecord {
   protected final String colorKey;
   
   public HiliteRecord (String colorKey) {
      this.colorKey = colorKey;
   }
}
