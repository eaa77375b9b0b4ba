/*
 * Exchanges the left and right models of the start dialog, with their subsystem paths.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwapAction implements ActionListener
{
    /**
     * The start dialog whose Left and Right rows are exchanged.
     */
    private final StartMergeDialog frame;

    SwapAction(StartMergeDialog frame)
    {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The left values are saved first because the next two calls overwrite them with the right
        // side's; the saved copies then fill the right.
        String leftPath = frame.getModelPath(Role.Left);
        String leftSubsystem = frame.getSubsystemPath(Role.Left);
        frame.setModelPath(Role.Left, frame.getModelPath(Role.Right));
        frame.setSubsystemPath(Role.Left, frame.getSubsystemPath(Role.Right));
        frame.setModelPath(Role.Right, leftPath);
        frame.setSubsystemPath(Role.Right, leftSubsystem);
    }
}
