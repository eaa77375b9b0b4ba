/*
 * Cell renderer that gives four particular cells remembered bounds. When a component is created
 * for a key equal to one of the owner's four cell keys, it takes that key's preference bounds, or
 * a default size and placement if none are stored. It also gets a listener tied to the same
 * setting. Components for any other key keep whatever the base renderer produced.
 */
package jaltalio;

import java.awt.Dimension;
import java.awt.Rectangle;

class CellBoundsAction extends BaseCellRenderer
{
  final DiffTreeModel owner;

  CellBoundsAction(DiffTreeModel owner, int cellWidth, int cellHeight)
  {
    super(cellWidth, cellHeight);
    this.owner = owner;
  }

  @Override
  protected CellComponent createCellComponent(final CellKey cellKey)
  {
    final CellComponent result = super.createCellComponent(cellKey);
    // Keys are checked first to fourth and only the first match is used, so a key equal to several
    // owner keys takes the earliest setting.
    if (owner.firstCellKey.equals(cellKey))
    {
      applyBounds(result, Preferences.getInstance().firstCellBounds);
      addResizeListener(result, Preferences.getInstance().firstCellBounds);
    }
    else if (owner.secondCellKey.equals(cellKey))
    {
      applyBounds(result, Preferences.getInstance().secondCellBounds);
      addResizeListener(result, Preferences.getInstance().secondCellBounds);
    }
    else if (owner.thirdCellKey.equals(cellKey))
    {
      applyBounds(result, Preferences.getInstance().thirdCellBounds);
      addResizeListener(result, Preferences.getInstance().thirdCellBounds);
    }
    else if (owner.fourthCellKey.equals(cellKey))
    {
      applyBounds(result, Preferences.getInstance().fourthCellBounds);
      addResizeListener(result, Preferences.getInstance().fourthCellBounds);
    }
    return result;
  }

  void applyBounds(CellComponent component, BoundsSetting setting)
  {
    final Rectangle storedBounds = (Rectangle)setting.getValue();
    if (storedBounds != null)
      component.setBounds(storedBounds);
    else
    {
      // No stored bounds: size from the owner's reference plus the component's insets
      int w = owner.sizeReference.getWidth() + component.getInsets().left + component.getInsets().right;
      // E.g. a 200x100 size reference with insets of 5 on every side gives a 210x110 component.
      int h = owner.sizeReference.getHeight() + component.getInsets().top + component.getInsets().bottom;
      component.setSize(new Dimension(w, h));

      WindowUtils.placeDefault(component);
    }
  }

  /**
   * Pairs the component with the same setting its initial bounds were read from, through a
   * BoundsTracker on component events.
   */
  void addResizeListener(CellComponent comp, BoundsSetting setting)
  {
    comp.addComponentListener(new BoundsTracker(this, setting, comp));
  }

}
