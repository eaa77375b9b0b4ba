/*
 * Helpers that open, color and clear models in the editor for a diff tree, and that write the
 * plain-text comparison report of an element pair.
 */
package jaltalio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HighlightUtil {
   private static final Logger LOG = LoggerFactory.getLogger(HighlightUtil.class);

   private HighlightUtil() {
   }

   /** Brings the loaded model to the front. */
   public static void showModel(String modelName, ModelApi ms) {
      ms.eval(MatlabCommands.format("open_system", PathEncoder.encode(modelName)));
   }

   /** Colors every node of the config's diff tree for its role, in one call to the engine. */
   public static void applyHighlights(File model, HighlightConfig config, ModelApi ms,
         ProgressMonitor progress) {
      if (config == null || config.getView() == null) {
         return;
      }
      Highlighter h = new Highlighter(toProgress(progress), config.getRole(), ms, true);
      h.clearColors(model);
      walk(config.getView(), h);
      h.sendRecords();
      if (h.hasErrors()) {
         LOG.warn("Highlighting {} failed: {}", model, h.getErrors());
      }
   }

   /** Resets the colors of the model to the unchanged colors. */
   public static void removeHighlights(File model, ModelApi ms) {
      new Highlighter(toProgress(null), ModelRole.Target, ms, true).clearColors(model);
   }

   /** Opens the model file, then colors it when a config is given. */
   public static void openWithHighlights(ModelApi ms, File model, HighlightConfig config,
         ProgressMonitor progress) {
      ms.eval(MatlabCommands.format("open_system", PathEncoder.encode(model.getAbsolutePath())));
      applyHighlights(model, config, ms, progress);
   }

   private static void walk(DiffNode node, NodeVisitor v) {
      if (v.visitNode(node)) {
         v.visitNodeDeep(node);
         for (DiffNode child : node.getChildren()) {
            walk(child, v);
         }
      }
   }

   private static Progress toProgress(ProgressMonitor monitor) {
      return new Progress() {
         private int worked;

         @Override
         public void advance(int units) {
            worked += units;
            if (monitor != null) {
               monitor.setWorked(worked);
            }
         }

         @Override
         public void checkCanceled() {
            if (monitor != null && monitor.isCanceled()) {
               throw new java.util.concurrent.CancellationException();
            }
         }
      };
   }

   /**
    * Compares the blocks at the target and source ends of the line and writes one report line per changed element:
    * "&lt;kind&gt; &lt;path&gt; [attributes]". Returns the path of the written file.
    */
   public static String createReport(Line line, ContentPane pane) throws ReportException {
      MatchTree tree = MatchTree.match(null, line.getTarget().getBlock(), line.getSource().getBlock(),
            new ElementSimilarityMeasure());
      List<String> lines = new ArrayList<>();
      collect(tree.getRoot(), lines);
      try {
         File f = File.createTempFile("comparison", ".txt");
         f.deleteOnExit();
         Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
         return f.getAbsolutePath();
      } catch (IOException e) {
         throw new ReportException("Cannot write the comparison report", e);
      }
   }

   private static void collect(DiffNode node, List<String> lines) {
      Change c = node.getChange();
      ChangeKind kind = c.isAddition() ? ChangeKind.ADDED
            : c.isDeletion() ? ChangeKind.DELETED : c.getModificationKind();
      if (kind != ChangeKind.UNCHANGED) {
         String attrs = c instanceof ElementChange ? " " + ((ElementChange) c).getChangedAttributes() : "";
         lines.add(kind + " " + NodeUtils.relativePath(c.getElement()) + (kind == ChangeKind.CHANGED ? attrs : ""));
      }
      for (DiffNode child : node.getChildren()) {
         collect(child, lines);
      }
   }
}
