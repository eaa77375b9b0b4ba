/*
 * Program entry: hands the command line to the launcher.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.Launcher;

public final class Main
{
    private Main()
    {
    }

    public static void main(String[] args)
    {
        Launcher.launch(args);
    }
}
