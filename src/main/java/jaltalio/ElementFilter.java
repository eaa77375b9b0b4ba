/*
 * Decides whether a tree element is shown.
 */
package jaltalio;

public interface ElementFilter {
   boolean accept(Object o);
}
