/*
 * Whether the imported attribute names are the ones to compare or the ones to leave out.
 */
package jaltalio;

public enum AttributeMode {
	Include, Exclude
}
