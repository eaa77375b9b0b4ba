package jaltalio;

import com.ensoftcorp.product.simmerge.Edition;
import com.ensoftcorp.product.simmerge.LicenseManager;

/** Checks the rights of the licensed edition before a guarded feature runs. */
public final class Rights
{
    private Rights()
    {
    }

    /** Whether the licensed edition grants the right; HTML reports need Professional or Team. */
    public static boolean has(RightType right)
    {
        Edition edition = LicenseManager.getInstance().getEdition();
        switch (right)
        {
            case HTML:
                return edition == Edition.PROFESSIONAL || edition == Edition.TEAM;
            default:
                return false;
        }
    }

    /** @throws SecurityException when the licensed edition does not grant the right */
    public static void require(RightType right)
    {
        if (!has(right))
        {
            throw new SecurityException("The licensed edition does not include " + right);
        }
    }
}
