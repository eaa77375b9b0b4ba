/*
 * The program's settings held in memory, each a Setting with a default value and change listeners.
 */
package jaltalio;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class Preferences
{
	/**
	 * Created once when the class loads; getInstance hands out this one object, so every caller
	 * shares the same settings.
	 */
	private static final Preferences INSTANCE = new Preferences();

	/**
	 * Holds one value of any type and tells its listeners whenever setValue replaces it with an
	 * unequal value.
	 */
	public static final class Setting implements BoundsSetting
	{
		private Object value;
		/**
		 * Copy-on-write, so a listener may add another listener while setValue is iterating,
		 * without a ConcurrentModificationException.
		 */
		private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

		Setting(Object value)
		{
			this.value = value;
		}

		public Object getValue()
		{
			return value;
		}

		public Object get()
		{
			return value;
		}

		/**
		 * Boxes the flag and goes through setValue, so listeners are notified as for any other
		 * value.
		 */
		public void set(boolean newValue)
		{
			setValue(newValue);
		}

		public void setValue(Object newValue)
		{
			Object old = value;
			// The new value is stored before any listener runs, so a listener reading the setting
			// sees it.
			value = newValue;
			// Notifies only on a change by equals: null to null stays silent, and set(false) on
			// Boolean.FALSE fires nothing, while null to "" does fire.
			if (old == null ? newValue != null : !old.equals(newValue))
				for (ChangeListener l : listeners)
					l.stateChanged(new ChangeEvent(this));
		}

		public void addChangeListener(ChangeListener listener)
		{
			listeners.add(listener);
		}
	}

	public final Setting gettingStartedVisible = new Setting(Boolean.TRUE);
	public final Setting operationMode = new Setting("COMPARISON");
	public final Setting forceHighlight = new Setting(Boolean.FALSE);
	public final Setting highlightInvisible = new Setting(Boolean.FALSE);
	public final Setting customCompSources = new Setting(Boolean.FALSE);
	public final Setting customMergeSources = new Setting(Boolean.FALSE);
	/**
	 * Bounds settings start null, so their first non-null value notifies the listeners.
	 */
	public final Setting firstCellBounds = new Setting(null);
	public final Setting secondCellBounds = new Setting(null);
	public final Setting thirdCellBounds = new Setting(null);
	public final Setting fourthCellBounds = new Setting(null);
	public final Setting comparisonAddedEnabled = new Setting(Boolean.FALSE);
	public final Setting comparisonAddedUseFile = new Setting(Boolean.FALSE);
	/**
	 * File and command settings default to empty text, not null.
	 */
	public final Setting comparisonAddedFile = new Setting("");
	public final Setting comparisonAddedCommands = new Setting("");
	public final Setting comparisonChangedEnabled = new Setting(Boolean.FALSE);
	public final Setting comparisonChangedUseFile = new Setting(Boolean.FALSE);
	public final Setting comparisonChangedFile = new Setting("");
	public final Setting comparisonChangedCommands = new Setting("");
	public final Setting comparisonRemovedEnabled = new Setting(Boolean.FALSE);
	public final Setting comparisonRemovedUseFile = new Setting(Boolean.FALSE);
	public final Setting comparisonRemovedFile = new Setting("");
	public final Setting comparisonRemovedCommands = new Setting("");
	public final Setting mergeAddedEnabled = new Setting(Boolean.FALSE);
	public final Setting mergeAddedUseFile = new Setting(Boolean.FALSE);
	public final Setting mergeAddedFile = new Setting("");
	public final Setting mergeAddedCommands = new Setting("");
	public final Setting mergeChangedEnabled = new Setting(Boolean.FALSE);
	public final Setting mergeChangedUseFile = new Setting(Boolean.FALSE);
	public final Setting mergeChangedFile = new Setting("");
	public final Setting mergeChangedCommands = new Setting("");
	public final Setting mergeRemovedEnabled = new Setting(Boolean.FALSE);
	public final Setting mergeRemovedUseFile = new Setting(Boolean.FALSE);
	public final Setting mergeRemovedFile = new Setting("");
	public final Setting mergeRemovedCommands = new Setting("");

	private Preferences()
	{
	}

	public static Preferences getInstance()
	{
		return INSTANCE;
	}
}
