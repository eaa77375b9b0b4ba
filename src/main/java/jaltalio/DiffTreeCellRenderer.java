/*
 * Renders each DiffNode row as a panel with the node's icons in the centre label and a colour bar
 * at the east edge. The panel is sized to the tree's visible width and one font line high. Other
 * values get a blank label sized for two icons. The same panel and labels are reused for every
 * row, so each call resets the tooltip and both icons. A tooltip is set only for executed nodes
 * with one of the three known statuses.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class DiffTreeCellRenderer implements TreeCellRenderer
{
  // The main panel
  private final JPanel panel = new JPanel(new BorderLayout());

  // Text and icon
  private final JLabel textLabel = new JLabel(new EmptyIcon(1, 1));
  // Placeholder for values that are not DiffNodes
  private final JLabel defaultLabel = new JLabel(new EmptyIcon(DiffIcons.getIconSize()));
  // Color bar
  private final JLabel colorLabel = new JLabel(new EmptyIcon(1, 1));

  private final boolean compact;
  private final int rowHeight;

  public DiffTreeCellRenderer(boolean compact)
  {
    this.compact = compact;
    panel.setBackground(UIManager.getColor("Tree.textBackground"));
    panel.add(textLabel, BorderLayout.CENTER);
    panel.add(colorLabel, BorderLayout.EAST);
    // Row height is the label font's line height, measured once here and used for every row.
    rowHeight = textLabel.getFontMetrics(textLabel.getFont()).getHeight();
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // Only DiffNode values get the full row
    if (value instanceof DiffNode)
    {
      DiffNode node = (DiffNode)value;
      
      // Set the tooltip of the text label
      String tooltipText = null;
      NodeInfo ni = node.getTargetResult();
      // Without a target result, or before execution, the tooltip stays null, which clears any
      // tooltip left from the previous row.
      if (ni != null && ni.isExecuted())
      {
        ExecutionResult result = ni.getExecutionResult();
        if (result != null)
        {
          switch (result.getStatus())
          {
            case EXECUTED_OK :
              tooltipText = Messages.get(com.ensoftcorp.product.simmerge.l10n.messages.MessageKey.sbstree_ma_tooltip_ok);
              break;
            case EXECUTED_WITH_WARN :
              tooltipText = Messages.get(com.ensoftcorp.product.simmerge.l10n.messages.MessageKey.sbstree_ma_tooltip_warn);
              break;
            case EXECUTED_WITH_ERROR :
              tooltipText = Messages.get(com.ensoftcorp.product.simmerge.l10n.messages.MessageKey.sbstree_ma_tooltip_error);
              break;
          }
        }
      }
      textLabel.setToolTipText(tooltipText);

      // Set icon of text label
      boolean isSourceUnchanged = !compact && ni != null && MergeUtils.isSourceUnchanged(node) && !node.hasFailedResult();
      textLabel.setIcon(isSourceUnchanged ? null : DiffIcons.combinedIcon(node));
      
      // Set icon of color bar label
      colorLabel.setIcon(DiffIcons.colorBarIcon(node));

      // The full width of the view
      int w = tree.getVisibleRect().width;
      panel.setPreferredSize(new Dimension(w, rowHeight));
      return panel;
    }
    else
    {
      return defaultLabel;
    }
  }
}
