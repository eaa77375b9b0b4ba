/*
 * Holds the wizard's result: the entered name, element type, attribute mode, the collection of
 * attribute names and the wizard that built it.
 */
package jaltalio;

import java.util.Collection;

public class ImportSpec {
	public final String name;
	public final ElementType type;
	public final AttributeMode mode;
	public final Collection names;

	final AttributeImportWizard owner;
	
	public ImportSpec(AttributeImportWizard owner, String name, ElementType type, AttributeMode mode, Collection names) {
		this.owner = owner;
		this.name = name;
		this.type = type;
		this.mode = mode;
		this.names = names;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(ImportSpec.class.getSimpleName());
		sb.append('{');
		sb.append(name);
		sb.append(',');
		sb.append(type);
		sb.append(',');
		sb.append(mode);
		sb.append(',');
		sb.append(names);
		sb.append('}');
		return sb.toString();
	}
}
