/*
 * Builds a form with one row per model role, in order left (labelled target), right (contributor),
 * an optional base and an optional output, each a TextFieldPane or, when the model offers choices
 * for that role, a SuggestionFieldPane. All panes share one ModelContext and the model's hasOutput
 * flag. The panes are kept by role so the setter methods can reach them after construction, and
 * Base may map to the same pane as Left.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.MergeOptions;
import com.ensoftcorp.product.simmerge.l10n.messages.MessageKey;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModelFieldsPanel extends JPanel {
    static final Logger logger = LoggerFactory.getLogger(ModelFieldsPanel.class);

    /**
     * Raw map from Role to TextFieldPane. A role with no pane, such as Output when the model has
     * no output, has no entry, so getField returns null and setFieldText or setFieldHint throw
     * NullPointerException for it.
     */
    private final java.util.Hashtable fieldsByRole = new Hashtable();

    private final JPanel fieldsPanel;

    public ModelFieldsPanel(final DiffTreeModel model, MergeOptions config) {
        boolean hasOutput = model.hasOutput();
        ModelContext context = new ModelContext(model);

        setLayout(new GridBagLayout());

        fieldsPanel = new JPanel(new GridBagLayout());
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        ModelInfo modelInfo = model.getModelInfo();

        TextFieldPane leftPane;
        if (modelInfo.getLeftChoices().isEmpty()) {
            leftPane = new TextFieldPane(Role.Left, context, hasOutput);
        } else {
            leftPane = new SuggestionFieldPane(Role.Left, context, hasOutput);
        }
        // Exactly one row ends up dark: the output row when there is one, otherwise the left row;
        // every other row is light.
        leftPane.setTone((hasOutput) ? FieldTone.Light : FieldTone.Dark);

        addRow(fieldsPanel,
            leftPane,
            Messages.get(MessageKey.lbl_model_target),
            Messages.get(MessageKey.tooltip_textfield_left_desc),
            modelInfo.getLeftName());

        fieldsByRole.put(Role.Left, leftPane);

        // The left pane also serves as the base unless a separate base is added below.
        if (config.usesLeftAsBase()) {
            fieldsByRole.put(Role.Base, leftPane);
        }

        TextFieldPane rightPane;
        if (modelInfo.getRightChoices().isEmpty()) {
            rightPane = new TextFieldPane(Role.Right, context, hasOutput);
        } else {
            rightPane = new SuggestionFieldPane(Role.Right, context, hasOutput);
        }
        rightPane.setTone(FieldTone.Light);

        addRow(fieldsPanel,
            rightPane,
            Messages.get(MessageKey.lbl_model_contrib),
            Messages.get(MessageKey.tooltip_textfield_right_desc),
            modelInfo.getRightName());

        fieldsByRole.put(Role.Right, rightPane);

        TextFieldPane basePane = null;
        // When the configuration both uses left as base and has a base, the later put replaces the
        // Left alias, so Base resolves to the separate pane.
        if (config.hasBase()) {
            if (modelInfo.getBaseChoices().isEmpty()) {
                basePane = new TextFieldPane(Role.Base, context, hasOutput);
            } else {
                basePane = new SuggestionFieldPane(Role.Base, context, hasOutput);
            }
            basePane.setTone(FieldTone.Light);
            addRow(fieldsPanel,
                basePane,
                Messages.get(MessageKey.lbl_model_base),
                Messages.get(MessageKey.tooltip_textfield_base_desc),
                modelInfo.getBaseName());

            fieldsByRole.put(Role.Base, basePane);
        }

        if (hasOutput) {
            TextFieldPane outputPane = new TextFieldPane(Role.Output, context, hasOutput);
            outputPane.setTone(FieldTone.Dark);
            addRow(fieldsPanel,
                outputPane,
                Messages.get(MessageKey.lbl_model_output),
                Messages.get(MessageKey.tooltip_textfield_output_desc),
                modelInfo.getOutputName());

            fieldsByRole.put(Role.Output, outputPane);
        }

        // The fields panel spans the width at the top; the glue below takes all extra vertical
        // space so the rows stay at the top.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        add(fieldsPanel, c);

        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1.0;
        add(Box.createVerticalGlue(), c);
    }

    public void setFieldText(Role role, String text) {
        getField(role).setText(text);
    }

    /**
     * Has no effect on a plain TextFieldPane; only suggestion panes take a value.
     */
    public void setFieldValue(Role role, String value) {
        TextFieldPane field = this.getField(role);
        if (field instanceof SuggestionFieldPane) {
            ((SuggestionFieldPane) field).setValue(value);
        }
    }

    public void setFieldHint(Role role, String hint) {
        getField(role).setHint(hint);
    }

    TextFieldPane getField(Role role) {
        return (TextFieldPane) fieldsByRole.get(role);
    }

    /**
     * Each call fills two grid rows: label, primary component and mark component, then an empty
     * cell, the secondary component and a closing cell. The secondary component thus sits in the
     * second column, under the primary component, and stretches with it.
     */
    void addRow(JPanel fieldsPanel,
                PaneComponent field,
                String labelText,
                String tooltipText,
                String hintText) {
        JPanel labelComp = new JPanel();
        FlowLayout fl = new FlowLayout();
        fl.setHgap(0);
        labelComp.setLayout(fl);

        // With a hint, the label is split into three labels around it, dropping the last character
        // of labelText as its colon: for example "Target:" with hint "a.mdl" gives "Target (",
        // "a.mdl" and "):". An empty labelText makes substring throw.
        if ((hintText != null) && (hintText.length() != 0)) {
            String labelTextMinusColon =
                labelText.substring(0, labelText.length() - 1);
            JLabel label_start = new JLabel(labelTextMinusColon + " (");
            JLabel label_hint = new JLabel(hintText);
            JLabel label_end = new JLabel("):");
            // The outer labels keep their minimum width plus 4 pixels, so they are never squeezed.
            setLabelWidth(label_start, label_start.getMinimumSize().getWidth());
            setLabelWidth(label_end, label_end.getMinimumSize().getWidth());
            // The hint's width is capped so the three labels total about 200 pixels. For example,
            // with start 60 and end 20 pixels wide, a 300-pixel hint gets min(120, 300) = 120,
            // then 124 after padding; its tooltip still shows the full hint.
            setLabelWidth(label_hint, Math.min(200 - (label_start.getPreferredSize().width + label_end.getPreferredSize().width), label_hint.getPreferredSize().width));
            label_start.setToolTipText(tooltipText);
            label_hint.setToolTipText(hintText);
            labelComp.add(label_start);
            labelComp.add(label_hint);
            labelComp.add(label_end);
        } else {
            JLabel label = new JLabel(labelText);
            label.setToolTipText(tooltipText);
            labelComp.add(label);
        }

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        fieldsPanel.add(labelComp, c);

        PrimaryField primaryComponent = field.getPrimaryComponent();
        primaryComponent.setToolTipText(tooltipText);

        c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        fieldsPanel.add(primaryComponent, c);

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        fieldsPanel.add(field.getMarkComponent(), c);

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        fieldsPanel.add(Box.createGlue(), c);

        c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        fieldsPanel.add(field.getSecondaryComponent(), c);

        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        fieldsPanel.add(Box.createGlue(), c);
    }

    /**
     * Sets only the preferred width, adding 4 pixels of slack; the height stays as computed.
     */
    private void setLabelWidth(JLabel label, double width) {
        Dimension size = label.getPreferredSize();
        size.setSize(width + 4, size.height);
        label.setPreferredSize(size);
    }
}
