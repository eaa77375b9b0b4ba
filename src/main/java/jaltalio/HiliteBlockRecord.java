/*
 * Holds the color key and the root-relative block path, written as a kind 0 entry by sendRecords.
 */
package jaltalio;

/**
 * Represents block element hilite record, identified by the path
 * of the block in the model.
 */
class HiliteBlockRecord extends HiliteRecord {
   
   final String path;
   
   public HiliteBlockRecord(String colorKey, String path) {
      super(colorKey);
      this.path = path;
   }
}
