/*
 * A named piece of numeric data of a model element; getData() gives the name and its DataVector.
 */
package jaltalio;

import java.util.AbstractMap;
import java.util.Map;

public class DataNode {
   private final Map.Entry<String, DataVector> data;

   public DataNode(String name, DataVector vector) {
      this.data = new AbstractMap.SimpleImmutableEntry<>(name, vector);
   }

   public Map.Entry<String, DataVector> getData() {
      return data;
   }
}
