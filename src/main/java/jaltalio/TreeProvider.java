/*
 * Supplies the children of tree elements; getVisibleChildren drops those the filter rejects.
 */
package jaltalio;

import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;

public abstract class TreeProvider {
   @Getter
   @Setter
   private ElementFilter filter;

   protected TreeProvider(ElementFilter filter) {
      this.filter = filter;
   }

   public abstract Object[] getChildren(Object element);

   public Object[] getVisibleChildren(Object element) {
      Object[] all = getChildren(element);
      return filter == null ? all : Arrays.stream(all).filter(filter::accept).toArray();
   }
}
