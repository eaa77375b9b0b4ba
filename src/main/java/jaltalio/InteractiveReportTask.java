/*
 * A comparison task shown in a content pane. run() calls runTask; subclasses call prepare, which
 * runs generateDiff and shows any failure in the pane. showReport reads a written report into the
 * pane, keeping only the lines the filter accepts. The highlight export/import keep the editor
 * colors of a model in a file across a report run.
 */
package jaltalio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class InteractiveReportTask {
   private static final Logger LOG = LoggerFactory.getLogger(InteractiveReportTask.class);

   protected final ContentPane pane;
   private ModelApi modelApi;
   private boolean finished;

   protected InteractiveReportTask(ContentPane pane) {
      this.pane = pane;
   }

   /** The editor session used for highlighting and opening models; null when there is none. */
   public void setModelApi(ModelApi modelApi) {
      this.modelApi = modelApi;
   }

   protected abstract void runTask(ProgressMonitor progress);

   protected abstract void generateDiff() throws ReportException;

   public void run(ProgressMonitor progress) {
      runTask(progress);
   }

   protected void prepare(Line line, ProgressMonitor progress) {
      progress.setMessage(String.valueOf(line.getName()));
      try {
         generateDiff();
      } catch (ReportException e) {
         LOG.warn("Comparison report failed", e);
         pane.setText(e.getMessage());
         finish();
      }
   }

   /** Shows the report file in the pane, keeping the lines the filter accepts (null: all). */
   protected void showReport(String path, ElementFilter filter, ContentPane target, String modelName) {
      if (path == null) {
         return;
      }
      try {
         List<String> lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
         target.showElement(modelName, false);
         target.setText(lines.stream().filter(l -> filter == null || filter.accept(l))
               .collect(Collectors.joining("\n")));
         target.setSummary(String.valueOf(lines.size()));
      } catch (IOException e) {
         LOG.warn("Cannot read report " + path, e);
      }
   }

   /** Saves the editor colors of the model to a file and returns its path (null without editor). */
   protected String exportHighlights(String modelName) {
      if (modelApi == null) {
         return null;
      }
      try {
         File f = File.createTempFile("highlights", ".mat");
         f.deleteOnExit();
         modelApi.eval(MatlabCommands.format("sm_export_colors", PathEncoder.encode(modelName),
               PathEncoder.encode(f.getAbsolutePath())));
         return f.getAbsolutePath();
      } catch (IOException e) {
         LOG.warn("Cannot export highlights of " + modelName, e);
         return null;
      }
   }

   protected void importHighlights(String file, String modelName) {
      if (modelApi != null && file != null) {
         modelApi.eval(MatlabCommands.format("sm_import_colors", PathEncoder.encode(modelName),
               PathEncoder.encode(file)));
      }
   }

   /** Opens the block the reference points to in the editor. */
   protected void openTarget(PortRef target) {
      if (modelApi != null && target != null && target.getBlock() != null) {
         modelApi.eval(MatlabCommands.format("open_system", PathEncoder.encode(target.getBlock().getPath())));
      }
   }

   protected void finish() {
      finished = true;
   }

   public boolean isFinished() {
      return finished;
   }
}
