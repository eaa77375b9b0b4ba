/*
 * State shared by the open diff windows: the undo history of merge edits, the element pairs of the
 * current comparison, the models' charsets and the highlight styles that reports describe.
 */
package jaltalio;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.swing.undo.UndoManager;

/**
 * One eagerly created instance behind a private constructor; every window reaching it through
 * getInstance sees the same undo history and mappings.
 */
public final class EditorService
{
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final EditorService INSTANCE = new EditorService();

	private final UndoManager undoManager = new UndoManager();
	private final IdentityMappings identityMappings = new IdentityMappings();
	private final PathResolver pathResolver = new PathResolver();
	/**
	 * Both charsets start as UTF-8, and nothing in this class changes them.
	 */
	private Charset targetCharset = StandardCharsets.UTF_8;
	private Charset contributorCharset = StandardCharsets.UTF_8;

	private EditorService()
	{
	}

	public static EditorService getInstance()
	{
		return INSTANCE;
	}

	public UndoManager getUndoManager()
	{
		return undoManager;
	}

	public IdentityMappings getIdentityMappings()
	{
		return identityMappings;
	}

	public PathResolver getPathResolver()
	{
		return pathResolver;
	}

	public Charset getTargetCharset()
	{
		return targetCharset;
	}

	public Charset getContributorCharset()
	{
		return contributorCharset;
	}

	public String getAddedFilter()
	{
		// Filter names and markers are fixed strings, the same for every caller.
		return "added";
	}

	public String getDeletedFilter()
	{
		return "deleted";
	}

	public String getChangedFilter()
	{
		return "changed";
	}

	public String getAddedStyle()
	{
		// Colors are looked up from HiliteColors on each call rather than cached here.
		return style(HiliteColors.getInstance().added);
	}

	public String getDeletedStyle()
	{
		return style(HiliteColors.getInstance().deleted);
	}

	public String getChangedStyle()
	{
		return style(HiliteColors.getInstance().changed);
	}

	public String getAddedMarker()
	{
		return "+";
	}

	public String getDeletedMarker()
	{
		return "-";
	}

	public String getChangedMarker()
	{
		return "~";
	}

	public String getDisplayMode()
	{
		return "side-by-side";
	}

	private static String style(HiliteColors.Entry entry)
	{
		RgbColor c = entry.getColor().getBackground();
		// Each channel prints as two lowercase hex digits, e.g. red 255, green 0, blue 8 gives
		// background-color:#ff0008.
		return String.format("background-color:#%02x%02x%02x", c.red, c.green, c.blue);
	}
}
