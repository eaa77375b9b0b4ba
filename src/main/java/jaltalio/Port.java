/*
 * Describes one port of a block: its owning block, direction and number, a mutable list of sub
 * ports, and separate comparison and merge states. Both states start as UNCHANGED and change only
 * through their setters.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.List;

/** An input or output port of a block; ports may hold sub ports (bus elements). */
public class Port extends Element
{
    private final Block block;
    private final Direction direction;
    private final int number;
    private final List<Port> ports = new ArrayList<>();
    private ChangeState changeState = ChangeState.UNCHANGED;
    private MergeState mergeState = MergeState.UNCHANGED;

    public Port(Block block, Direction direction, int number)
    {
        // The port number as text (3 becomes "3") is what the port passes to Element's
        // constructor.
        super(String.valueOf(number));
        this.block = block;
        this.direction = direction;
        this.number = number;
    }

    public Block getBlock()
    {
        return block;
    }

    public Direction getDirection()
    {
        return direction;
    }

    public int getNumber()
    {
        return number;
    }

    public ChangeState getChangeState()
    {
        return changeState;
    }

    public void setChangeState(ChangeState changeState)
    {
        this.changeState = changeState;
    }

    /** Whether merging touched the port. */
    public MergeState getMergeState()
    {
        return mergeState;
    }

    public void setMergeState(MergeState mergeState)
    {
        this.mergeState = mergeState;
    }

    /**
     * Returns the field itself, not a copy, so callers add sub ports through this list.
     */
    public List<Port> getPorts()
    {
        return ports;
    }
}
