/*
 * A model row of the diff window whose model offers alternatives: a combo box under the field
 * lists them, and choosing one shows it in the field.
 */
package jaltalio;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class SuggestionFieldPane extends TextFieldPane
{
    private final JComboBox<String> choices;

    public SuggestionFieldPane(Role role, ModelContext context, boolean hasOutput)
    {
        super(role, context, hasOutput);
        choices = new JComboBox<>(context.getModelInfo().getChoices(role).toArray(new String[0]));
        choices.setSelectedIndex(-1);
        choices.addActionListener(e -> {
            Object value = choices.getSelectedItem();
            if (value != null)
                setText(value.toString());
        });
    }

    /** Selects the value among the choices and shows it; an unknown value is only shown. */
    public void setValue(String value)
    {
        choices.setSelectedItem(value);
        setText(value);
    }

    @Override
    public JComponent getSecondaryComponent()
    {
        return choices;
    }
}
