/*
 * Prepares the start dialog's HTML help pane: text in the dialog's label font, and links opened
 * in the browser.
 */
package jaltalio;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

final class HelpPaneStyler
{
    private HelpPaneStyler()
    {
    }

    static void install(JEditorPane pane)
    {
        Font font = UIManager.getFont("Label.font");
        HTMLEditorKit kit = new HTMLEditorKit();
        StyleSheet styles = new StyleSheet();
        styles.addStyleSheet(kit.getStyleSheet());
        styles.addRule("body { font-family: " + font.getFamily() + "; font-size: " + font.getSize() + "pt; }");
        styles.addRule("h1, h2, h3 { color: #00395a; }");
        kit.setStyleSheet(styles);
        pane.setEditorKit(kit);
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        pane.addHyperlinkListener(new HyperlinkOpener());
    }
}
