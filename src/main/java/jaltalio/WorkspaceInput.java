package jaltalio;

import java.io.File;

/** One side of a workspace comparison: a model file, its workspace file and its folder. */
public class WorkspaceInput
{
    private final File model;
    private final File workspaceFile;

    public WorkspaceInput(File model, File workspaceFile)
    {
        this.model = model;
        this.workspaceFile = workspaceFile;
    }

    public File getModel()
    {
        return model;
    }

    public File getWorkspaceFile()
    {
        return workspaceFile;
    }

    /** The folder holding the model file. */
    public File getModelDir()
    {
        return model.getAbsoluteFile().getParentFile();
    }
}
