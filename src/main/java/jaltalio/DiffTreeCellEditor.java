/*
 * Tree cell editor that shows a node as a full-width button with the node's combined icon, plus a
 * colour bar label on the right. It keeps only a weak reference to the last node it was asked for.
 * getCellEditorValue returns that node, and the apply listener reads it. Moving the mouse off the
 * button cancels editing. Clicking the button cancels editing and then applies that node through
 * the tree model.
 */
package jaltalio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.ref.WeakReference;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

public class DiffTreeCellEditor extends AbstractCellEditor implements TreeCellEditor
{
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JButton button = new JButton();
  private final JLabel iconLabel = new JLabel(new EmptyIcon(1, 1));
  /**
   * Weak, so the editor alone does not keep a node reachable; get() can return null once the node
   * is collected.
   */
  WeakReference lastNode = new WeakReference(null);

  private final DiffTreeCellRenderer renderer;

  public DiffTreeCellEditor(DiffTreeModel treeModel, DiffTreeCellRenderer renderer)
  {
    this.renderer = renderer;
    panel.setOpaque(true);
    panel.add(button, BorderLayout.CENTER);
    panel.add(iconLabel, BorderLayout.EAST);

    // Neither the panel nor the button takes keyboard focus.
    panel.setFocusable(false);
    button.setFocusable(false);

    button.addMouseListener(new EditorExitListener(this));
    button.addActionListener(new ApplyEditListener(this, treeModel));
  }

  public Object getCellEditorValue()
  {
    return lastNode.get();
  }

  public Component getTreeCellEditorComponent(JTree jTree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
  {
    DiffNode node = (DiffNode)value;
    lastNode = new WeakReference(node);

    button.setIcon(DiffIcons.combinedIcon(node));
    iconLabel.setIcon(DiffIcons.colorBarIcon(node));

    // The renderer is called only to measure the row height, and its component is not returned.
    // The width is the tree's visible width, so the panel spans the whole row.
    Component comp = renderer.getTreeCellRendererComponent(jTree, value, isSelected, expanded, leaf, row, false);
    int w = jTree.getVisibleRect().width;
    panel.setPreferredSize(new Dimension(w, comp.getPreferredSize().height));
    return panel;
  }

  // Editing never changes the tree selection
  public boolean shouldSelectCell(EventObject anEvent)
  {
    return false;
  }

  /**
   * Values that are not DiffNodes, including null, are never editable.
   */
  public static boolean isEditable(Object o)
  {
    if (o instanceof DiffNode)
      return NodeUtils.isEditable((DiffNode)o);
    else
      return false;
  }

} // end of class DiffTreeCellEditor
