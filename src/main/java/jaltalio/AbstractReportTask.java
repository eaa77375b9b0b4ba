/*
 * Prepares the folder of supporting files that an HTML comparison report refers to, and drives
 * model highlighting in a MATLAB session for the report tasks that extend it. A subclass first
 * calls createResourcesDir to get an empty folder beside the report. It then calls
 * copyResourcesAndLogo to fill that folder with bundled images, runtime-tinted change icons, block
 * images and an optional user logo, and copyStyleSheet to add the stylesheet. All image writing
 * goes through writeIconFile or writeBlockImage, which log write errors and swallow them.
 * writeDiffSection is the per-model step that opens, shows, highlights or unhighlights a model,
 * depending on the previous and current highlight settings and the inherited rebuilding flag.
 */
package jaltalio;

import com.ensoftcorp.module.util.FileUtil;
import com.ensoftcorp.product.simmerge.SimMerge;
import com.ensoftcorp.product.simmerge.ThreadUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared functionality for generating MATLAB model comparison reports.
 */
public abstract class AbstractReportTask extends ReportTaskBase {

    /**
     * Shared by every static helper in this class; it is registered under ReportTask's class, so
     * messages from here appear under that logger name.
     */
    private static final Logger logger = LoggerFactory.getLogger(ReportTask.class);

    /**
     * Creates a new "resources" directory into which to write the supplemental files for the report.
     * This is akin to the "report_files" or "imaged_files" directories created when saving an HTML file from a web page.
     * 
     * @param reportFile - the expected path to the report file that will be generated
     * @return The "resources" directory
     */
    @SneakyThrows
    protected static File createResourcesDir(File reportFile) {

        // Resources directory is named reportFilename-resources
        String base = FileUtil.removeExtension(reportFile.getName());
        // The folder sits in the report's own directory and is named after it: for a report
        // diff.html whose extension removeExtension drops, the folder is diff-resources. If the
        // report has no parent, getParentFile is null and the folder resolves against the working
        // directory.
        File resourcesDir = new File(reportFile.getParentFile(),
                base + "-resources");
        // A folder that already exists is removed so old files are not kept alongside new ones;
        // any failure while deleting is turned into ResourcesDeleteException.
        if (resourcesDir.exists()) {
            try {
                FileUtil.delete(resourcesDir, false);

                // Wait after deleting so the directory is gone before it is recreated
                ThreadUtil.sleep(250);
            } catch (Exception ex) {
                throw new ResourcesDeleteException(resourcesDir);
            }
        }
        // mkdir returns false if the directory still exists or its parent is missing; after one
        // failure the code logs, waits 500 ms and retries exactly once before throwing
        // ResourcesCreateException.
        if (!resourcesDir.mkdir()) {
            logger.info("First attempt to create resources directory failed: "
                    + FileUtil.getPath(resourcesDir));
            ThreadUtil.sleep(500);
            if (!resourcesDir.mkdir()) {
                throw new ResourcesCreateException(resourcesDir);
            }
        }
        return resourcesDir;
    }

    /**
     * Copies all supporting files and icons into the given directory.
     * @param resourcesDir - resources directory to which to copy the files
     * @param settings - the settings for the run
     * @return the company logo file that was copied to the supporting files,
     * 	or null if no company logo was chosen/included.
     */
    protected static final File copyResourcesAndLogo(File resourcesDir,
            ReportSettings settings) {

        // Bundled images are copied under their own file names, so the report can refer to them by
        // plain name inside the resources folder.
        List<File> sourceFiles = new ArrayList<>();
        sourceFiles.add(ImageResources.getFile("by_ensoft_red.svg"));

        // Status images
        sourceFiles.add(ImageResources.getFile("audit-status-checkmark_16.png"));

        // Node type images
        sourceFiles.add(ImageResources.getFile("node_annotation.png"));
        sourceFiles.add(ImageResources.getFile("node_block.png"));
        sourceFiles.add(ImageResources.getFile("node_box.png"));
        sourceFiles.add(ImageResources.getFile("node_chart.png"));
        sourceFiles.add(ImageResources.getFile("node_config_param.png"));
        sourceFiles.add(ImageResources.getFile("node_data.png"));
        sourceFiles.add(ImageResources.getFile("node_event.png"));
        sourceFiles.add(ImageResources.getFile("node_function.png"));
        sourceFiles.add(ImageResources.getFile("node_junction.png"));
        sourceFiles.add(ImageResources.getFile("node_line.png"));
        sourceFiles.add(ImageResources.getFile("node_machine.png"));
        sourceFiles.add(ImageResources.getFile("node_message.png"));
        sourceFiles.add(ImageResources.getFile("node_model.png"));
        sourceFiles.add(ImageResources.getFile("node_nontype.png"));
        sourceFiles.add(ImageResources.getFile("node_stateflow_port.png"));
        sourceFiles.add(ImageResources.getFile("node_state.png"));
        sourceFiles.add(ImageResources.getFile("node_subsystem.png"));
        sourceFiles.add(ImageResources.getFile("node_target.png"));
        sourceFiles.add(ImageResources.getFile("node_transition.png"));
        sourceFiles.add(ImageResources.getFile("node_truth_table.png"));
        sourceFiles.add(ImageResources.getFile("node_workspace.png"));

        // Node block conflict image
        sourceFiles.add(ImageResources.getFile("node_block_conflict.png"));

        // Unchanged status image
        sourceFiles.add(ImageResources.getFile("unchanged_grayscale_16.png"));

        // Legends
        sourceFiles.add(ImageResources.getFile("report_legend_en.png"));
        sourceFiles.add(ImageResources.getFile("report_legend_de.png"));
        sourceFiles.add(ImageResources.getFile("report_legend_ja.png"));

        // Metrics table legends
        sourceFiles.add(ImageResources.getFile("metrics_table_legend_en.png"));
        sourceFiles.add(ImageResources.getFile("metrics_table_legend_de.png"));
        sourceFiles.add(ImageResources.getFile("metrics_table_legend_ja.png"));

        // Missing subsystem legends
        sourceFiles.add(ImageResources.getFile("missing_subsystem_en.png"));
        sourceFiles.add(ImageResources.getFile("missing_subsystem_de.png"));
        sourceFiles.add(ImageResources.getFile("missing_subsystem_ja.png"));

        // Row swap icon
        sourceFiles.add(ImageResources.getFile("tt_row_swap_16.png"));

        for (File source : sourceFiles) {
            File dest = new File(resourcesDir, source.getName());
            FileUtil.copy(source, dest);
        }
        // These three generators produce images at runtime from the current change colors and the
        // block registry, instead of copying shipped files.
        writeNodeIcons(resourcesDir);
        writeChangeIcons(resourcesDir);
        writeBlockIcons(resourcesDir);

        // Get the user-defined company logo file path from the settings, if present.
        File logoFile = null;
        // The logo is included only when the settings checkbox is on and a path was entered; an
        // enabled path that does not name an existing regular file is logged as a warning and
        // leaves the result null.
        final String companyLogoFileName = settings.getCompanyLogoPath();

        // Only include logo if user has it enabled with the checkbox on the settings dialog.
        if (settings.isCompanyLogoEnabled() && !companyLogoFileName.isEmpty()) {
            File originalLogoFile = new File(companyLogoFileName);
            if (originalLogoFile.exists() && originalLogoFile.isFile()) {
                logoFile = new File(resourcesDir, originalLogoFile.getName());
                // Copy company logo file to the support files, using a different name if needed
                // to ensure uniqueness.
                if (logoFile.exists()) {
                    logoFile = new File(resourcesDir, "_"
                            + originalLogoFile.getName());
                }
                FileUtil.copy(originalLogoFile, logoFile);
            } else {
                logger.warn("Invalid company logo file: "
                        + companyLogoFileName);
            }
        }
        // Null means no logo: disabled, empty path or invalid file.
        return logoFile;
    }

    /**
     * Generates the modified/added/deleted icon files
     * 
     * @param outputDir  the directory the icons should be written to
     */
    private static final void writeChangeIcons(File outputDir) {
        ChangeColors palette = ChangeColors.getInstance();

        // Each change icon is a grayscale template tinted with the palette color for its kind; for
        // example addition_grayscale_16.png becomes addition_16.png in the added color.
        ImageIcon addedIcon = ImageResources.getIcon("addition_grayscale_16.png");
        addedIcon = ImageResources.tint(addedIcon, palette.added.toColor());
        writeIconFile(addedIcon, new File(outputDir, "addition_16.png"));

        ImageIcon deletedIcon = ImageResources.getIcon("deletion_grayscale_16.png");
        deletedIcon = ImageResources.tint(deletedIcon, palette.deleted.toColor());
        writeIconFile(deletedIcon, new File(outputDir, "deletion_16.png"));

        ImageIcon modifiedIcon = ImageResources.getIcon("delta_grayscale_16.png");
        modifiedIcon = ImageResources.tint(modifiedIcon, palette.changed.toColor());
        writeIconFile(modifiedIcon, new File(outputDir, "delta_16.png"));
    }

    /**
     * Produces three tinted variants, one per change kind, of each of the 21 grayscale node
     * templates listed below, so 63 files in all.
     */
    private static final void writeNodeIcons(File outputDir) {
        List<File> iconFiles = List
                .of("node_subsystem_grayscale.png",
                        "node_stateflow_port_grayscale.png",
                        "node_state_grayscale.png",
                        "node_nontype_grayscale.png",
                        "node_model_grayscale.png",
                        "node_message_grayscale.png",
                        "node_machine_grayscale.png",
                        "node_line_grayscale.png",
                        "node_junction_grayscale.png",
                        "node_function_grayscale.png",
                        "node_event_grayscale.png",
                        "node_data_grayscale.png",
                        "node_config_param_grayscale.png",
                        "node_chart_grayscale.png",
                        "node_box_grayscale.png",
                        "node_block_grayscale.png",
                        "node_annotation_grayscale.png",
                        "node_target_grayscale.png",
                        "node_workspace_grayscale.png",
                        "node_truth_table_grayscale.png",
                        "node_transition_grayscale.png")
                .stream().map(ImageResources::getFile).collect(Collectors.toList());

        // Colors are converted once up front, since every template is tinted with the same three
        // colors.
        ChangeColors palette = ChangeColors.getInstance();
        Color addColor = palette.added.toColor();
        Color deleteColor = palette.deleted.toColor();
        Color changeColor = palette.changed.toColor();

        for (File iconFile : iconFiles) {
            writeColoredIcon(outputDir, iconFile, ChangeKind.ADDED, addColor);
            writeColoredIcon(outputDir, iconFile, ChangeKind.DELETED,
                    deleteColor);
            writeColoredIcon(outputDir, iconFile, ChangeKind.CHANGED,
                    changeColor);
        }
    }

    /**
     * The output name is the template name with "grayscale" replaced by the kind's suffix; with a
     * suffix s, node_box_grayscale.png becomes node_box_s.png. The tinted icon is looked up by the
     * template's file name only, not its full path.
     */
    private static void writeColoredIcon(File outputDir, File iconFile,
            ChangeKind kind, Color color) {
        ImageIcon nodeIcon = ImageResources.getTintedIcon(iconFile.getName(), color);
        String filename = iconFile.getName().replaceAll("grayscale",
                ChangeKindLabels.suffix(kind));
        writeIconFile(nodeIcon, new File(outputDir, filename));
    }

    /**
     * Generates the block images for small and large sizes
     * 
     * @param outputDir  the directory the images should be written to
     */
    private static final void writeBlockIcons(File outputDir) {
        // Every registry entry gets two PNGs, one at SMALL and one at LARGE width, with names from
        // BlockInfoSection.imageFileName; the raw set from getEntries is cast so its elements can
        // be read as AttributeEntry.
        for (AttributeEntry entry : (Set<AttributeEntry>) AttributeRegistry.getInstance().getEntries()) {
            final String smallImageName = BlockInfoSection.imageFileName(entry, ImageSize.SMALL);
            final String largeImageName = BlockInfoSection.imageFileName(entry, ImageSize.LARGE);
            File smallImage = new File(outputDir, smallImageName);
            File largeImage = new File(outputDir, largeImageName);

            writeBlockImage(smallImage, entry, ImageSize.SMALL.width);
            writeBlockImage(largeImage, entry, ImageSize.LARGE.width);
        }
    }

    /**
     * Creates a block Icon and writes it to the given file as a png with the specified width.
     * 
     * @param iconFile - the image file to write the output to
     * @param entry - the sl block entry that resolves the block Type
     * @param iconWidth - the width for the resulting image
     */
    private static final void writeBlockImage(File iconFile,
            AttributeEntry entry, int iconWidth) {
        // The icon is built with 16 and then resized with setWidth; the bitmap dimensions are read
        // after the resize, so the image matches the final icon size rather than the initial one.
        BlockIcon icon = new BlockIcon(entry, 16);
        icon.setWidth(iconWidth);
        // TYPE_4BYTE_ABGR keeps an alpha channel, so pixels the icon does not paint stay
        // transparent in the PNG.
        BufferedImage image = new BufferedImage(icon.getIconWidth(),
                icon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = image.createGraphics();

        // A null component is passed because the icon is painted off screen; the graphics context
        // is disposed before writing to release it.
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        // Write errors are logged and not rethrown, so the remaining images and the report are
        // still produced.
        try {
            ImageIO.write(image, "png", iconFile);
        } catch (IOException ex) {
            logger.error("Could not generate image: " + iconFile.getName(), ex);
        }
    }

    /**
     * Writes the given icon to the given file as a png
     * 
     * @param imageIcon  the image icon to write
     * @param iconFile  the image file to write the output to
     */
    private static final void writeIconFile(ImageIcon imageIcon, File iconFile) {
        // ImageIO.write needs a RenderedImage, so the icon's Image is drawn into a same-sized
        // buffer with alpha first, which keeps its transparency.
        Image image = imageIcon.getImage();
        BufferedImage bufferedImage = new BufferedImage(
                imageIcon.getIconWidth(), imageIcon.getIconHeight(),
                BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = bufferedImage.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        try {
            ImageIO.write(bufferedImage, "png", iconFile);
        } catch (IOException ex) {
            logger.error("Could not generate image: " + iconFile.getName(), ex);
        }
    }

    /**
     * Copies the style sheet for the report to the given directory.
     * 
     * @param resourcesDir  the resources directory
     * 
     * @return the new File representing the copied style sheet
     */
    protected static final File copyStyleSheet(File resourcesDir) {
        // The source is utils/report/style.css under the install directory; the copy in the
        // resources folder is named style.css.
        File styleSheetFile = new File(resourcesDir, "style.css");
        File originalStyleSheetFile = new File(SimMerge.getInstallDir(), "utils/report/style.css");
        FileUtil.copy(originalStyleSheetFile, styleSheetFile);
        return styleSheetFile;
    }

    /**
     * Creates a report task
     * @param diffTree - The root of the diff tree
     * @param reportFile - The file on disk to write this report to
     * @param settings - The settings for this report run from the report settings dialog
     * @param reportAutomatically - passed on to the base task
     */
    public AbstractReportTask(DiffTreeModel diffTree, File reportFile,
            ReportSettings settings, boolean reportAutomatically) {
        super(diffTree, reportFile, settings, reportAutomatically);
    }

    /**
     * Opens, highlights or clears the highlighting of a model in MATLAB.
     * @param ms - The MATLAB session
     * @param fileToCopyTo - The model file to highlight
     * @param diff - The diff node the highlighting is based on
     * @param role - The role of the model in the comparison
     * @param oldForceHighlight - The previous highlighting setting
     * @param newForceHighlight - The current highlighting setting
     * @param progress - The progress monitor
     */
    protected void writeDiffSection(ModelApi ms, File fileToCopyTo,
            DiffNode diff, ModelRole role, boolean oldForceHighlight,
            boolean newForceHighlight, ProgressMonitor progress) {

        // PathEncoder derives the model name from the file path, and whether that model is already
        // loaded decides between adjusting the open model and opening it fresh.
        final String hlModelName = PathEncoder.toModelName(fileToCopyTo);
        boolean fileExistsInMatlab = ms.isModelLoaded(hlModelName);

        if (fileExistsInMatlab) {
            // For a loaded model there are three cases. If the settings are unchanged and no
            // rebuild is in progress, the model is only shown. If the settings changed, highlights
            // are applied when they are now on and removed when they are now off. If the settings
            // are unchanged during a rebuild, highlights are reapplied only when they are on;
            // otherwise nothing is done.
            if (oldForceHighlight == newForceHighlight && !rebuilding) {
                HighlightUtil.showModel(hlModelName, ms);
            } else if (oldForceHighlight != newForceHighlight) {
                if (newForceHighlight) {
                    HighlightUtil.applyHighlights(fileToCopyTo, new HighlightConfig(diff, role), ms,
                            progress);
                } else {
                    HighlightUtil.removeHighlights(fileToCopyTo, ms);
                }
            } else if (rebuilding && newForceHighlight) {
                // Rebuilding, so the highlighting is applied again
                HighlightUtil.applyHighlights(fileToCopyTo, new HighlightConfig(diff, role), ms,
                        progress);
            }
        } else {
            // An unloaded model is opened with HighlightConfig.create, which returns null for the
            // Base role or when the force-highlight preference is off, so the model can open
            // without highlights even when newForceHighlight is true.
            HighlightUtil.openWithHighlights(ms, fileToCopyTo, HighlightConfig.create(diff, role), progress);
        }
    }
}
