/*
 * Numeric data of an element, e.g. an x-y pair, compared component-wise.
 */
package jaltalio;

public class DataVector {
   public final Number[] values;

   public DataVector(Number... values) {
      this.values = values;
   }
}
