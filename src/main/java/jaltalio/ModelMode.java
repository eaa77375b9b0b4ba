/*
 * How a start-dialog row uses its model: read only, written only (merge output), or read and
 * written back (left model receiving the merge).
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import java.io.File;

public enum ModelMode implements ModelStrategy
{
    INPUT,
    OUTPUT,
    INPUT_OUTPUT;

    @Override
    public String check(File file)
    {
        if (file.isDirectory())
            return Messages.getString(MessageKey.msg_model_is_directory);
        if (this != OUTPUT && !file.isFile())
            return Messages.getString(MessageKey.msg_model_not_found);
        // An output that does not exist yet is created when the merge starts.
        if (this != INPUT && file.isFile() && !file.canWrite())
            return Messages.getString(MessageKey.msg_model_not_writable);
        return null;
    }
}
