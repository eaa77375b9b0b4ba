/*
 * Tells the import wizard which names are already taken.
 */
package jaltalio;

public interface NameChecker {
	boolean containsName(String name);
}
