package jaltalio;

/** A stored window or cell bounds preference: a Rectangle, or null when none is stored yet. */
public interface BoundsSetting
{
	Object getValue();

	void setValue(Object value);
}
