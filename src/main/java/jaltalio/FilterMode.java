/*
 * Whether a filter keeps only the listed element types or drops them.
 */
package jaltalio;

public enum FilterMode {
	Include, Exclude
}
