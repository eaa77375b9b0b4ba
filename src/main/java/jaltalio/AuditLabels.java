/*
 * Icons of the audit column and the status bar's audit counter.
 */
package jaltalio;

import java.awt.Dimension;

import javax.swing.Icon;

public final class AuditLabels
{
    /**
     * All four icons are loaded once, when the class is first used.
     */
    private static final Icon AUDITED = IconLoader.getIcon("audit_checked_16.png");
    private static final Icon NOT_AUDITED = IconLoader.getIcon("audit_unchecked_16.png");
    private static final Icon HEADER = IconLoader.getIcon("audit_header_16.png");
    private static final Icon AUDIT = IconLoader.getIcon("audit_16.png");

    private AuditLabels()
    {
    }

    /**
     * Width and height are taken separately from the two check icons, so 16x14 and 14x16 give
     * 16x16; blank cells sized this way line up with checked ones.
     */
    public static Dimension getIconSize()
    {
        return new Dimension(Math.max(AUDITED.getIconWidth(), NOT_AUDITED.getIconWidth()),
                Math.max(AUDITED.getIconHeight(), NOT_AUDITED.getIconHeight()));
    }

    public static Icon getHeaderIcon()
    {
        return HEADER;
    }

    public static Icon getAuditIcon()
    {
        return AUDIT;
    }

    public static Icon getIcon(boolean audited)
    {
        // Callers with no audit info pass false and get the unchecked icon.
        return audited ? AUDITED : NOT_AUDITED;
    }
}
