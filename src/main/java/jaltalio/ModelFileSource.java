/*
 * A model chosen as a file on disk, checked by the strategy of the row it was chosen in. Without
 * a strategy the file must exist as a regular file.
 */
package jaltalio;

import java.io.File;

public class ModelFileSource
{
    private final File file;
    private final ModelStrategy strategy;

    public ModelFileSource(File file)
    {
        this(file, ModelMode.INPUT);
    }

    public ModelFileSource(File file, ModelStrategy strategy)
    {
        this.file = file;
        this.strategy = strategy;
    }

    public File getFile()
    {
        return file;
    }

    /** The message explaining why the file cannot be used, or null when it can. */
    public String getProblem()
    {
        if (file == null)
            return Messages.getString(com.ensoftcorp.product.simmerge.l10n.messages.MessageKey.msg_model_not_found);
        return strategy == null ? null : strategy.check(file);
    }

    public boolean isValid()
    {
        return getProblem() == null;
    }
}
