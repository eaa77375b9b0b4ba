/*
 * Kind of an XML element of an attribute file, as classified by the import wizard.
 */
package jaltalio;

public enum NodeKind {
	ROOT, SIMULINK, STATEFLOW, BLOCK, ATTRIBUTE, COMMONATTRIBUTES, OTHER
}
