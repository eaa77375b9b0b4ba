/*
 * Menu labels with mnemonics: a label that lacks its mnemonic letter (as in translations) gets the
 * letter appended in parentheses, e.g. "Bearbeiten" with "E" stays, "編集" with "E" gives "編集(E)".
 */
package jaltalio;

public final class Mnemonics
{
    private Mnemonics()
    {
    }

    public static String withMnemonic(String text, String letter)
    {
        if (text.toUpperCase().contains(letter.toUpperCase()))
            return text;
        return text + "(" + letter.toUpperCase() + ")";
    }
}
