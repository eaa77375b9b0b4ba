/*
 * A task whose result view can be shown again with current settings and then closed.
 */
package jaltalio;

public interface RefreshableTask {
   void refresh();

   void complete();
}
