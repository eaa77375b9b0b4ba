/*
 * Holds the color key, the path of the line's block and the port's model name, written as a kind 1
 * entry by sendRecords.
 */
package jaltalio;

/**
 * Represents a hilite record for line element in system/subsystem.
 * The line is identified by the path of its block along with its modelName.
 */
class HiliteLineRecord extends HiliteRecord {
   final String path;
   final String modelName;
   
   public HiliteLineRecord (String colorKey, String path, String modelName) {
      super(colorKey);
      this.path = path;
      this.modelName = modelName;
   }
}
