/*
 * Builds the icons and colours that mark diff nodes in the tree. combinedIcon pairs a change icon
 * with an execution-status icon. The change icon is chosen from the change kind, the conflict kind
 * and the ignored and filtered flags. colorBarIcon turns lineColor's result into a narrow coloured
 * bar. The three status icons are loaded once, and the neutral and empty placeholders are derived
 * from them.
 */
package jaltalio;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DiffIcons
{
  private final static Icon okIcon = IconLoader.load("ma_ok_16.png");
  private final static Icon warnIcon = IconLoader.load("ma_warn_16.png");
  private final static Icon errorIcon = IconLoader.load("ma_err_16.png");
  private final static Icon neutralIcon = EmptyIcon.fitting(okIcon, warnIcon, errorIcon);
  private final static Icon emptyIcon = new EmptyIcon(6, DiffIcons.neutralIcon.getIconHeight());

  public static Dimension getIconSize()
  {
    // A two-icon slot: twice the neutral width by the neutral height.
    return new Dimension(neutralIcon.getIconWidth() * 2, neutralIcon.getIconHeight());
  }

  public static Icon combinedIcon(final DiffNode node)
  {
    final Icon changeIcon = changeIconFor(node);
    // With no change icon the whole result is null. Otherwise the execution half falls back to the
    // neutral icon, so the composite always gets two entries.
    if (changeIcon != null)
    {
      final Icon executeIcon = executionIconFor(node);
      return new TiledIcon(changeIcon, executeIcon);
    }
    else
      return null;
  }

// ---------------- Begin of ChangeType ----------------

  public static Icon changeIcon(ChangeKind changeKind, ConflictKind conflictKind, boolean isIgnored, boolean isFiltered)
  {
    // A missing change or conflict kind gives the neutral placeholder, not null. Null comes back
    // only for an unlisted change kind on a node that is neither filtered nor ignored.
    if (changeKind != null && conflictKind != null)
    {
      ImageIcon icon = null;

      // Filtered or ignored nodes ignore the change kind and are told apart only by conflict
      // level.
      if (isFiltered || isIgnored)
      {
        // Blocked or ignored nodes
        if (ConflictKind.CONFLICT.equals(conflictKind))
          icon = IconLoader.load("mc_filtered_conflict.png");
        else if (ConflictKind.INDIRECT_CONFLICT.equals(conflictKind))
          icon = IconLoader.load("mc_filtered_indirect_conflict.png");
        else
          icon = IconLoader.load("mc_filtered.png");
      }
      else
      {
        // E.g. ADDED with INDIRECT_CONFLICT, neither filtered nor ignored, loads
        // mc_add_indirect_conflict.png. Any conflict kind other than the two conflict values uses
        // the plain icon.
        if (ChangeKind.ADDED.equals(changeKind))
        {
          if (ConflictKind.CONFLICT.equals(conflictKind))
            icon = IconLoader.load("mc_add_conflict.png");
          else if (ConflictKind.INDIRECT_CONFLICT.equals(conflictKind))
            icon = IconLoader.load("mc_add_indirect_conflict.png");
          else
            icon = IconLoader.load("mc_add.png");
        }
        else if (ChangeKind.DELETED.equals(changeKind))
        {
          if (ConflictKind.CONFLICT.equals(conflictKind))
            icon = IconLoader.load("mc_del_conflict.png");
          else if (ConflictKind.INDIRECT_CONFLICT.equals(conflictKind))
            icon = IconLoader.load("mc_del_indirect_conflict.png");
          else
            icon = IconLoader.load("mc_del.png");
        }
        else if (ChangeKind.CHANGED.equals(changeKind))
        {
          if (ConflictKind.CONFLICT.equals(conflictKind))
            icon = IconLoader.load("mc_chg_conflict.png");
          else if (ConflictKind.INDIRECT_CONFLICT.equals(conflictKind))
            icon = IconLoader.load("mc_chg_indirect_conflict.png");
          else
            icon = IconLoader.load("mc_chg.png");
        }
        else
          return null;
      }

      // An ignored node's icon always comes from the filtered branch above, and it also gets the
      // blocked overlay.
      if (isIgnored)
        return blockedIcon(icon);
      else
        return icon;
    }
    else
      return neutralIcon;
  }

  public static Icon colorBarIcon(DiffNode node)
  {
    final Color color = lineColor(node);
    // Without a colour, emptyIcon fills the same 6-pixel-wide slot at the neutral height.
    if (color != null)
      return new ColorIcon(6, neutralIcon.getIconHeight(), color);
    else
      return emptyIcon;
  }

  public static Color lineColor(DiffNode node)
  {
    final ColorSettings cc = ColorSettings.getInstance();

    ChangeState changeState = node.getElement().getChangeState();
    // A change state other than UNCHANGED wins over the merge state, and conflict then picks
    // between the two change colours.
    if (changeState != null && !changeState.equals(ChangeState.UNCHANGED))
    {
      // Source or target changed
      if (node.isConflicting())
        return cc.conflictingChange.getColor();
      else
        return cc.change.getColor();
    }
    else
    {
      MergeState mergeState = node.getMergedState();
      if (mergeState != null)
      {
        // Only the CONFLICT and CHANGED merge states have colours; every other state falls through
        // to null.
        switch (mergeState)
        {
          case CONFLICT : return cc.mergedConflict.getColor();
          case CHANGED : return cc.mergedChange.getColor();
        }
      }

      // No source/target change, no value diff
      return null;
    }
  }

  /**
   * Loads the overlay on every call and stacks it over the base icon using CompositeIcon, not
   * TiledIcon.
   */
  public static CompositeIcon blockedIcon(ImageIcon icon)
  {
    Icon blockIcon = IconLoader.load("blocked_overlay_16.png");
    List<Icon> myIcons = Arrays.asList(new Icon[]{icon, blockIcon});
    return new CompositeIcon(myIcons);
  }

// ---------------- End of ChangeType ----------------


// ---------------- Begin of ExecutionStatus ----------------
    
  public static Icon executionIcon(ExecutionStatus status)
  {
    if (status != null)
    {
      // Any other status, and null, map to the neutral placeholder so the slot keeps its size.
      switch (status)
      {
        case EXECUTED_OK :
          return okIcon;
        case EXECUTED_WITH_ERROR :
          return errorIcon;
        case EXECUTED_WITH_WARN :
          return warnIcon;
        default :
          return neutralIcon;
      }
    }
    else
      return neutralIcon;
  }

// ---------------- End of ExecutionStatus ----------------


// ---------------- Begin of DiffNode ----------------

  private static Icon changeIconFor(DiffNode node)
  {
    // Has execution info?
    if (executionInfo(node) != null)
      return changeIcon(changeKind(node), MergeUtils.getConflictKind(node), MergeUtils.hasUnmergedDependencies(node),
            MergeUtils.isSourceUnchanged(node));
    else
      return neutralIcon;
  }

  /**
   * Uses the same test as changeIconFor, so a node with no execution result gets the neutral icon
   * in both halves of combinedIcon.
   */
  private static Icon executionIconFor(DiffNode node)
  {
    ExecutionResult result = executionInfo(node);
    if (result != null)
      return executionIcon(result.getStatus());
    else
      return neutralIcon;
  }

// ---------------- End of DiffNode ----------------

  public static ChangeKind changeKind(DiffNode node)
  {
    return node.getElement().getChangeKind();
  }

  public static ExecutionResult executionInfo(DiffNode node)
  {
    // A node without a target result has no execution information.
    NodeInfo ni = node.getTargetResult();
    return ni != null ? ni.getExecutionResult() : null;
  }
}
