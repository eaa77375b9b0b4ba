/*
 * Links the model rows of a diff window to the window's model, so a row can read the model's
 * information for its role.
 */
package jaltalio;

public class ModelContext
{
    private final DiffTreeModel model;

    public ModelContext(DiffTreeModel model)
    {
        this.model = model;
    }

    public DiffTreeModel getModel()
    {
        return model;
    }

    public ModelInfo getModelInfo()
    {
        return model.getModelInfo();
    }
}
