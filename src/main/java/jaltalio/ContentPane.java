/*
 * Swing panel showing one element's text in a read-only scrolling area between a title label and a
 * summary label, and tracking two sets of options: those enabled for the pane and those the user
 * has selected. The text, summary, title and highlight updates all go through onEdt, so worker
 * tasks may call them from any thread. An option must be enabled before setSelected keeps it, and
 * disabling an option also deselects it. The getters read the components directly without
 * switching threads.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Shows the text of one element with a title line and an optional summary. Offers options
 * (enabled) that the user may turn on (selected), such as text highlighting.
 */
public class ContentPane extends javax.swing.JPanel
{
    /** Whether long lines are wrapped; read by tasks when they start. */
    public boolean wrapLines;

    /**
     * Labels start as a single space so they keep a line's height while empty; setSummary puts
     * that space back for null or empty text, and getSummary trims it back to "".
     */
    private final JLabel title = new JLabel(" ");
    private final JLabel summary = new JLabel(" ");
    private final JTextArea text = new JTextArea();
    private final Set<PaneOption> enabled = EnumSet.noneOf(PaneOption.class);
    private final Set<PaneOption> selected = EnumSet.noneOf(PaneOption.class);

    public ContentPane()
    {
        super(new BorderLayout());
        text.setEditable(false);
        add(title, BorderLayout.NORTH);
        add(new JScrollPane(text), BorderLayout.CENTER);
        add(summary, BorderLayout.SOUTH);
    }

    public boolean isEnabled(PaneOption option)
    {
        return enabled.contains(option);
    }

    public void setEnabled(PaneOption option, boolean on)
    {
        if (on)
        {
            enabled.add(option);
        }
        else
        {
            enabled.remove(option);
            // Dropping the selection too means re-enabling an option later does not bring back an
            // old selection.
            selected.remove(option);
        }
    }

    /** Only an enabled option can be selected. */
    public boolean isSelected(PaneOption option)
    {
        // The setters already keep selected within enabled; the extra check holds the rule even if
        // the two sets drift apart.
        return selected.contains(option) && enabled.contains(option);
    }

    public void setSelected(PaneOption option, boolean on)
    {
        if (on && enabled.contains(option))
        {
            selected.add(option);
        }
        else
        {
            selected.remove(option);
        }
    }

    /** The selected options. */
    public Set<PaneOption> getSelectedOptions()
    {
        Set<PaneOption> result = EnumSet.noneOf(PaneOption.class);
        for (PaneOption o : selected)
        {
            if (isSelected(o))
            {
                result.add(o);
            }
        }
        return result;
    }

    public void setText(String content)
    {
        onEdt(() ->
        {
            text.setText(content);
            // Moving the caret to 0 scrolls the new text back to its start instead of keeping the
            // old scroll position.
            text.setCaretPosition(0);
        });
    }

    public String getText()
    {
        return text.getText();
    }

    public void setSummary(String summaryText)
    {
        onEdt(() -> summary.setText(summaryText == null || summaryText.isEmpty() ? " " : summaryText));
    }

    public String getSummary()
    {
        return summary.getText().trim();
    }

    /** Shows the element's name as title, with or without line wrapping. */
    public void showElement(String name, boolean wrap)
    {
        onEdt(() ->
        {
            title.setText(name == null ? " " : name);
            text.setLineWrap(wrap);
            text.setWrapStyleWord(wrap);
        });
    }

    /** Marks each occurrence of the word in the shown text. */
    public void highlightWord(String word)
    {
        onEdt(() ->
        {
            // Earlier highlights are not cleared here, so repeated calls add up in
            // getHighlightCount.
            Highlighter h = text.getHighlighter();
            String content = text.getText();
            // Matching is case-sensitive and does not overlap: "aa" in "aaaa" marks offsets 0 to 2
            // and 2 to 4.
            int from = content.indexOf(word);
            while (from >= 0)
            {
                try
                {
                    h.addHighlight(from, from + word.length(), DefaultHighlighter.DefaultPainter);
                }
                catch (BadLocationException e)
                {
                    // A bad offset stops marking the remaining matches; the marks already added
                    // stay.
                    return;
                }
                from = content.indexOf(word, from + word.length());
            }
        });
    }

    public int getHighlightCount()
    {
        return text.getHighlighter().getHighlights().length;
    }

    private static void onEdt(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
        }
        else
        {
            try
            {
                // invokeAndWait blocks the calling thread until the update has run, so a getter
                // called afterwards sees it; an interruption or an exception from the task is
                // rethrown as IllegalStateException.
                SwingUtilities.invokeAndWait(r);
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
