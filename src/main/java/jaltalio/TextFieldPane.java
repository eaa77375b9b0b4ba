/*
 * A read-only model row of the diff window. The mark beside the field flags the row whose model
 * receives the merge: the output row when there is one, otherwise the left row.
 */
package jaltalio;

public class TextFieldPane extends PaneComponent
{
    protected final Role role;
    protected final ModelContext context;

    public TextFieldPane(Role role, ModelContext context, boolean hasOutput)
    {
        super(null);
        this.role = role;
        this.context = context;
        getPrimaryComponent().setEditable(false);
        if (role == Role.Output || (role == Role.Left && !hasOutput))
            getMarkComponent().setIcon(IconLoader.getIcon("merge_target_16.png"));
    }

    public Role getRole()
    {
        return role;
    }

    public void setTone(FieldTone tone)
    {
        getPrimaryComponent().setBackground(tone.getBackground());
    }
}
