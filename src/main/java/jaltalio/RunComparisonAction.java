/*
 * Starts a comparison or merge from the start dialog's current choices when its action fires. It
 * reads the model and subsystem paths for each role and loads optional comparison and merge source
 * filters when preferences enable them. In merge mode it resolves and checks the output file, and
 * it asks for confirmation when the model file extensions differ. It then hides the dialog, stores
 * the chosen directories, builds a SimMergeDocument and shows it in a DiffTreeModel window; closing
 * that window, or a document that cannot be built, shows the dialog again.
 */
package jaltalio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import com.ensoftcorp.module.util.FileUtil;
import com.ensoftcorp.module.util.PathFormat;
import com.ensoftcorp.product.simmerge.ComparisonSetup;
import com.ensoftcorp.product.simmerge.ComparisonType;
import com.ensoftcorp.product.simmerge.FileCreator;
import com.ensoftcorp.product.simmerge.OperationMode;
import com.ensoftcorp.product.simmerge.SimMergeDocument;
import com.ensoftcorp.product.simmerge.l10n.messages.SimMergeKeys;

class RunComparisonAction implements ActionListener {
    final StartMergeDialog frame;

    RunComparisonAction(StartMergeDialog frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // In a two-way run the base path stays null and the base subsystem path stays empty; both
        // are passed on as they are.
        String base = null;
        String baseMdlPath = "";
        if (frame.hasBaseModel()) {
            base = frame.getModelPath(Role.Base);
            baseMdlPath = frame.getSubsystemPath(Role.Base);
        }
        String left = frame.getModelPath(Role.Left);
        String leftMdlPath = frame.getSubsystemPath(Role.Left);
        String right = frame.getModelPath(Role.Right);
        String rightMdlPath = frame.getSubsystemPath(Role.Right);
        String output = null;

        ComparisonFilter compFilter = null;

        switch (frame.operationMode) {
        case COMPARISON: {
            // The comparison filter is read only in comparison mode and only when the preference
            // is on; otherwise null is passed to the document.
            if ((Boolean) Preferences.getInstance().customCompSources.getValue()) {
                compFilter = StartMergeDialog.readComparisonSources();
            }
            break;
        }
        case MERGE: {
            // The output path is resolved only when a separate output file is chosen; otherwise
            // output stays null.
            if (frame.operationMode.equals(OperationMode.MERGE)
                    && frame.otherFileRadio.isSelected()) {

                output = frame.getModelPath(Role.Output);
                File out = new File(output);
                // A bare file name is resolved against the left model's directory. For example,
                // left "/work/a.mdl" and output "merged.mdl" give "/work/merged.mdl".
                if (out == null || out.getParent() == null) {
                    File leftFile = new File(left);
                    File leftDir = leftFile.getParentFile();
                    out = new File(leftDir, output);
                    output = out.getPath();
                }

                if (out.isFile()) {
                    // An existing output file must pass both writability checks; otherwise a
                    // warning is shown and the action returns with the dialog still open.
                    if (!out.canWrite() || !FileUtil.canOpenForWriting(out)) {
                        // the file exists, but we cannot write to it.
                        MessageDialogs.showWarning(Messages.getString(SimMergeKeys.msg_warn_output_model_not_writable),
                    		    Messages.getString(SimMergeKeys.dlg_title_output_model_not_writable),
                    		    Messages.getString(SimMergeKeys.msg_warn_output_model_not_writable_detail,
                    		            PathFormat.displayPath(out)));
                        return;
                    }
                } else if (out.isDirectory()) {
                	StartMergeDialog.log.error("The Output Model path is a directory but should be a file: "
                	        + PathFormat.displayPath(out));
                    MessageDialogs.showError(Messages.getString(SimMergeKeys.msg_err_output_model_is_directory,
                            PathFormat.displayPath(out)),
                            Messages.getString(SimMergeKeys.dlg_title_output_model_not_writable));
                    return;
                } else {
                    // A missing output file is created ahead of the run; if creation fails, an
                    // error is shown and nothing starts.
                    if (!FileCreator.createFile(out)) {
                        MessageDialogs.showError(Messages.getString(SimMergeKeys.msg_err_unable_to_create_output_file),
                                Messages.getString(SimMergeKeys.dlg_title_output_model_not_writable),
                                Messages.getString(SimMergeKeys.msg_err_unable_to_create_output_file)
                                        + ": "
                                        + out.getAbsolutePath()
                                        + "\n"
                                        + Messages.getString(SimMergeKeys.msg_err_unable_to_create_output_file_detail),
                                true);
                        return;
                    }
                }
            }
            break;
        }
        }

        ComparisonFilter mergeFilter = null;
        // The merge filter is read in either mode whenever its preference is on.
        if ((Boolean) Preferences.getInstance().customMergeSources.getValue()) {
            mergeFilter = StartMergeDialog.readMergeSources();
        }

        boolean isSupportedExtension = false;
        // The extension includes the dot. For example, "a.mdl" gives ".mdl"; a two-way run has no
        // base extension to compare.
        String baseFileExtension = (base != null) ? base.substring(base
                .lastIndexOf('.')) : null; // might not be a three-way
                                           // comparison
        String leftFileExtension = left.substring(left.lastIndexOf('.'));
        String rightFileExtension = right.substring(right.lastIndexOf('.'));

        // verify that the models to be compared are all of the same type
        if (leftFileExtension.equals(rightFileExtension)
                && (baseFileExtension == null || rightFileExtension
                        .equals(baseFileExtension))) {
            isSupportedExtension = true;
        } else {
            // Differing extensions, such as ".mdl" against ".slx", need explicit confirmation;
            // Cancel leaves the dialog open and starts nothing.
            int selection = JOptionPane.showConfirmDialog(frame,
                    Messages.getString(SimMergeKeys.mdl_slx_warning_dlg_message),
                    Messages.getString(SimMergeKeys.mdl_slx_warning_dlg_title),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (selection == JOptionPane.OK_OPTION) {
                isSupportedExtension = true;
            }
        }

        if (isSupportedExtension) {
            // The dialog is hidden first, then directories are saved and the dialog's state is
            // refreshed before the document is built.
            frame.setVisible(false);

            saveLastOpenDirs();
            frame.refreshState();

            DiffTreeModel model = null;
            // The comparison type is three-way exactly when the dialog has a base model.
            ComparisonSetup comparison = new ComparisonSetup(frame.operationMode,
                    frame.hasBaseModel() ? ComparisonType.THREE_WAY
                    : ComparisonType.TWO_WAY);
            try {
                SimMergeDocument doc = new SimMergeDocument(comparison, base, left,
                        right, baseMdlPath, leftMdlPath, rightMdlPath, output,
                        frame.basePath, frame.leftPath, frame.rightPath,
                        frame.outputPath, compFilter, mergeFilter);
                model = new DiffTreeModel(doc, true);
            } catch (IOException ioe) {
                StartMergeDialog.log.error("error creating SimMerge Document", ioe);
                frame.setVisible(true);
                MessageDialogs.showError(null, null, ioe.getMessage(), false);
                return;
            }
            // Once the diff window is closed (Cancel or its close box), the dialog comes back
            // with its models still filled in.
            model.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent we) {
                    frame.setVisible(true);
                }
            });
            model.setVisible(true);
        }
    }

    /**
     * Remembers the directories of the chosen models.
     */
    private void saveLastOpenDirs() {
        try {
            String base = frame.baseField.getPathComponent().getPath();
            // An empty base path means a two-way run, so no base directory is stored.
            if (!base.isEmpty()) {
                ModelPane.setLastOpenDir(Role.Base, new File(base)
                        .getParent());
            }
            String left = frame.leftField.getPathComponent().getPath();
            ModelPane.setLastOpenDir(Role.Left, new File(left).getParent());
            String right = frame.rightField.getPathComponent().getPath();
            ModelPane.setLastOpenDir(Role.Right, new File(right).getParent());
            // Uses the same condition as the output resolution, so an output directory is stored
            // only when a separate output file was chosen.
            if (frame.operationMode.equals(OperationMode.MERGE)
                    && frame.otherFileRadio.isSelected()) {
                String out = frame.outputField.getPathComponent().getPath();
                ModelPane.setLastOpenDir(Role.Output, new File(out)
                        .getParent());
            }
        } catch (Exception e) {
            // Any failure is logged as a warning, so a problem storing directories does not stop
            // the run.
            StartMergeDialog.log.warn("Problem while setting last_open dirs.", e);
        }
    }
}
