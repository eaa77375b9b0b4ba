/*
 * Edition checks of the diff window, made against the licensed edition: only the team edition
 * merges, and auditing comes with merging.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.LicenseManager;

final class Edition
{
    private Edition()
    {
    }

    static boolean isMergeEdition()
    {
        return com.ensoftcorp.product.simmerge.Edition.allowsMerge(LicenseManager.getInstance().getEdition());
    }

    static boolean supportsAuditing()
    {
        return isMergeEdition();
    }

    /** Only nodes carrying a change can be audited. */
    static boolean isAuditable(DiffNode node)
    {
        return supportsAuditing() && node != null && node.getElement() != null
                && node.getElement().getChangeKind() != null;
    }
}
