/*
 * Holds the color key, the parent's path, the formatted name and the owner model name that
 * sendRecords writes as a kind 2 annotation entry.
 */
package jaltalio;

/**
 * Represents a hilite record for an annotation element.
 */
class HiliteAnnotationRecord extends HiliteRecord {
   final String path;
   final String name;
   String type;
   
   public HiliteAnnotationRecord (String colorKey, String path,
                                  String name, String type) {
      super(colorKey);
      this.path = path;
      this.name = name;
      this.type = type;
   }
}
