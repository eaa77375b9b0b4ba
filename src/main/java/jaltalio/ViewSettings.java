/*
 * Settings of the diff views shared by all windows: the filter of elements shown in reports.
 */
package jaltalio;

import java.util.concurrent.atomic.AtomicReference;

public final class ViewSettings {
   private static final ViewSettings INSTANCE = new ViewSettings();

   /** Filter of the elements a report shows; null shows all. */
   public final AtomicReference<ElementFilter> displayFilter = new AtomicReference<>();

   private ViewSettings() {
   }

   public static ViewSettings getInstance() {
      return INSTANCE;
   }
}
