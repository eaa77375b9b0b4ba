package jaltalio;

/** A comparison was asked for while its target or source model is absent. */
public class MissingModelException extends ReportException
{
    private static final long serialVersionUID = 1L;

    private final transient Line model;

    public MissingModelException(Line model)
    {
        super("Target and source models are both required to compare " + model);
        this.model = model;
    }

    public Line getModel()
    {
        return model;
    }
}
