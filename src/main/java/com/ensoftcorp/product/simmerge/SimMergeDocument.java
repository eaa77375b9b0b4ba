/*
 * One comparison or merge as chosen in the start dialog: the model files of each role, the
 * subsystem paths compared within them, the output file and the optional source filters. compare()
 * matches the loaded models into a MatchTree and builds the merge diff on it.
 */
package com.ensoftcorp.product.simmerge;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jaltalio.ComparisonFilter;
import jaltalio.ComparisonSettings;
import jaltalio.Element;
import jaltalio.ElementSimilarityMeasure;
import jaltalio.MatchTree;
import jaltalio.MergeDiffVisitor;
import jaltalio.ProgressBuilder;
import lombok.Getter;

@Getter
public class SimMergeDocument {
   private static final Logger LOG = LoggerFactory.getLogger(SimMergeDocument.class);

   private final ComparisonSetup setup;
   private final File base;
   private final File left;
   private final File right;
   private final String baseSubsystem;
   private final String leftSubsystem;
   private final String rightSubsystem;
   private final File output;
   private final String basePath;
   private final String leftPath;
   private final String rightPath;
   private final String outputPath;
   private final ComparisonFilter comparisonFilter;
   private final ComparisonFilter mergeFilter;
   private final MergeOptions options;
   private final ComparisonSettings comparisonSettings = new ComparisonSettings();
   private MatchTree result;

   /**
    * @throws IOException when a given model file does not exist
    */
   public SimMergeDocument(ComparisonSetup setup, String base, String left, String right,
         String baseSubsystem, String leftSubsystem, String rightSubsystem, String output,
         String basePath, String leftPath, String rightPath, String outputPath,
         ComparisonFilter comparisonFilter, ComparisonFilter mergeFilter) throws IOException {
      this.setup = setup;
      this.base = base == null ? null : existing(base);
      this.left = existing(left);
      this.right = existing(right);
      this.baseSubsystem = baseSubsystem;
      this.leftSubsystem = leftSubsystem;
      this.rightSubsystem = rightSubsystem;
      // merging without a separate output file writes into the left model
      this.output = output == null ? this.left : new File(output);
      this.basePath = basePath;
      this.leftPath = leftPath;
      this.rightPath = rightPath;
      this.outputPath = outputPath;
      this.comparisonFilter = comparisonFilter;
      this.mergeFilter = mergeFilter;
      this.options = new MergeOptions(setup);
   }

   private static File existing(String path) throws IOException {
      File f = new File(path);
      if (!f.isFile()) {
         throw new IOException("Model file not found: " + path);
      }
      return f;
   }

   /**
    * Matches the loaded models (base null in a two-way run) and builds the merge diff on the
    * result, reporting progress to the given builder.
    */
   public MatchTree compare(Element baseModel, Element leftModel, Element rightModel,
         ProgressBuilder progress) {
      LOG.info("Comparing {} with {}", left, right);
      MatchTree tree = MatchTree.match(baseModel, leftModel, rightModel, new ElementSimilarityMeasure());
      // label strings are not emphasized, so the matched walk creates the merge actions
      new MergeDiffVisitor(tree, options, new ModelHandle(output), new ModelHandle(right), false)
            .build(progress);
      result = tree;
      return tree;
   }

   /** The finished comparison as a session for reports; null before compare(). */
   public ComparisonSession getSession() {
      return result == null ? null
            : new ComparisonSession(left.getName() + " / " + right.getName(),
                  new ComparisonSession.Models(left, right, "", ""), result.getRoot());
   }
}
