/*
 * Builds a gray banner with a black bottom rule. The edition logo, chosen from the running product
 * edition, sits at the top left. The vendor logo, made clickable through DesktopUi, sits at the
 * bottom right. Both logos keep logoInset pixels from their outer edge.
 */
package jaltalio;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ensoftcorp.product.simmerge.ProductEdition;
import com.ensoftcorp.product.simmerge.ProductInfo;

/**
 * Logo panel showing the edition logo next to the vendor logo, which links to
 * the vendor web site.
 */
public class LogoPanel extends JPanel {
    /**
     * Shared by the left inset of the edition logo and the right inset of the vendor logo, so the
     * two sides stay symmetric.
     */
    private static int logoInset = 25;

    public LogoPanel() {
        setLayout(new GridBagLayout());
        setBackground(new Color(0xda, 0xda, 0xda));
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK),
                BorderFactory.createEmptyBorder(0, 8, 8, 8)));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The edition logo takes all extra width, which pushes the vendor logo to the right edge.
        gbc.weightx = 1.0;
        gbc.insets.left = logoInset;
        gbc.insets.top = 10;

        // A null icon from an unexpected edition gives an empty label in the same cell.
        ImageIcon editionLogo = loadEditionLogo();
        add(new JLabel(editionLogo), gbc);

        ImageIcon vendorIcon = IconLoader.getIcon("by_ensoft_gray.png");
        JLabel vendorLogo = new JLabel(vendorIcon);

        try {
            // If the URI cannot be parsed, the logo is still shown, but without a link.
            DesktopUi.setLinkUri(vendorLogo, new URI("https://www.vendor.example/"));
        } catch (URISyntaxException e) {
            StartMergeDialog.log.warn("unable to parse URI", e);
        }

        gbc = new GridBagConstraints();
        gbc.insets.right = logoInset;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        // REMAINDER makes the vendor logo the last cell of the row.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        add(vendorLogo, gbc);
    }

    /**
     * Obtains the main logo image, based on the running product.
     */
    private ImageIcon loadEditionLogo() {
        ProductEdition edition = ProductInfo.getInstance().getEdition();

        switch (edition) {
        case STANDARD:
            // In the standard edition, a Japanese locale gets the basic logo instead of the
            // standard one.
            if (LocaleUtil.isLanguage(Locale.JAPANESE)) {
                return IconLoader.getIcon("simdiff_basic_logo.png");
            }
            return IconLoader.getIcon("simdiff_standard_logo.png");
        case PROFESSIONAL:
            return IconLoader.getIcon("simdiff_professional_logo.png");
        case TEAM:
            return IconLoader.getIcon("simdiff_team_logo.png");
        default:
            // Logs unknown editions and returns null; the caller adds an empty label instead.
            StartMergeDialog.log.error("Unexpected Edition: " + edition);
            return null;
        }
    }
}
