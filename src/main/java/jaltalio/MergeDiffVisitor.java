/*
 * Builds the merge diff for a MatchTree as a series of tree walks, each given a slice of one
 * ProgressBuilder. execute() wraps the incoming request and passes a RequestProgressBuilder to
 * build(). build() first runs the model-building walk with the filter rules and the enabled
 * element and attribute rules, then the optional matched and unmatched walks, the optional root
 * walk, and finally the link walk. mergeMode is passed to the model build and also turns off the
 * matched and unmatched walks. Skipped phases still complete their share of progress, so the
 * slices always add up to the whole.
 */
package jaltalio;

import java.util.LinkedList;
import java.util.List;

/**
 * <code>ProgressBuilder</code> based implementation of the
 * differencing between two <code>MatchTree</code>s. The visitor is equipped
 * with two modes. One of them differentiates between the
 * <code>labelString</code> while the other ignores them.
 * 
 */
public class MergeDiffVisitor extends AbstractRequestHandler {

   /** Declares whether <code>labelString</code> values should be compared */
   private final boolean mergeMode;
   /** Root of the build model */
   private final MatchTree root;

   /** Merge diff handle for base */
   private final com.ensoftcorp.product.simmerge.ModelHandle baseHandle;

   /** Merge diff handle for target */
   private final com.ensoftcorp.product.simmerge.ModelHandle targetHandle;

   /** Configuration options */
   private final com.ensoftcorp.product.simmerge.MergeOptions options;

   /**
    * Creates visitor for building the merge diff.
    * 
    * @param root a <code>MatchTree</code> of all features and conflicting model
    *           regions that are detected through the matching process.
    * @param options a <code>MergeOptions</code> relevant to building the tree.
    * @param baseHandle a handle associated with the base model
    * @param targetHandle a handle associated with the target model
    * @param mergeMode <code>true</code> if the differences needs to emphasize
    *           <code>labelString</code> differences; <code>false</code>
    *           otherwise.
    */
   public MergeDiffVisitor(MatchTree root, com.ensoftcorp.product.simmerge.MergeOptions options,
         com.ensoftcorp.product.simmerge.ModelHandle baseHandle,
         com.ensoftcorp.product.simmerge.ModelHandle targetHandle,
         boolean mergeMode) {
      this.root = root;
      this.options = options;
      this.baseHandle = baseHandle;
      this.targetHandle = targetHandle;

      this.mergeMode = mergeMode;
   }

   /**
    * Create the appropriate <code>ProgressBuilder</code> and vistor to start
    * building the model.
    */
   @Override
   protected void execute(Request request) {
      // wrap the request
      final WrappedRequest wrappedRequest = new WrappedRequest(request);

      // the builder for creating correct nodes
      final RequestProgressBuilder rootBuilder = new RequestProgressBuilder(wrappedRequest);

      build(rootBuilder);
   }

   /**
    * Builds the entire merge diff.
    */
   public void build(ProgressBuilder builder) {
      // Progress shares are 0.2 for the model build, 0.5 for matched plus unmatched, 0.2 for the
      // root walk and 0.1 for links, totalling 1.0.
      buildModel(root, builder.split(0.2), mergeMode);

      // The matched and unmatched walks run only when the options ask for them and mergeMode is
      // false.
      if (options.isCompareMatched() && !mergeMode) {
         visitMatched(builder.split(0.25));
         visitUnmatched(builder.split(0.25));
      } else {
         // Completing the unused slice keeps overall progress consistent when those walks are
         // skipped.
         builder.split(0.50).done();
      }

      if (options.isIncludeRoot()) {
         visitRoot(builder.split(0.20));
      } else {
         builder.split(0.20).done();
      }

      // Links are walked last, after any matched, unmatched and root walks.
      visitLinks(builder.split(0.1));

      builder.done();
   }

   private void visitRoot(ProgressBuilder builder) {
      // Each walk begins with a unit count: root.size() here, and root.size() * 2 for the other
      // walks.
      builder.begin(root.size());

      // do the actual traversal
      TreeWalker.walk(root.getRoot(), new RootVisitor(builder));
   }

   /**
    * Builds the model.
    */
   private static void buildModel(MatchTree root, ProgressBuilder builder,
         boolean mergeMode) {
      builder.begin(root.size() * 2);
      TreeWalker.walk(root.getRoot(), new ModelBuildVisitor(
            collectSubjects(),
            collectAttributes(), collectElements(),
            mergeMode, builder));
   }

   @SuppressWarnings({ "rawtypes", "unchecked" })
   private static List collectElements() {
      final List res = new LinkedList();
      // Keeps only enabled rules whose target type is Element, in registry order; the cast assumes
      // such rules are ElementRule instances.
      for (Rule r : (List<Rule>) RuleRegistry.getInstance().getRules()) {
         if (r.isEnabled() && r.getTargetType().equals(ElementType.Element)) {
            res.add((ElementRule) r);
         }
      }
      return res;
   }

   private static List collectSubjects() {
      // Filter rules come straight from FilterRules, without the isEnabled check that the registry
      // rules go through.
      return FilterRules.getRules();
   }

   @SuppressWarnings({ "rawtypes", "unchecked" })
   private static List collectAttributes() {
      final List res = new LinkedList();
      for (Rule r : (List<Rule>) RuleRegistry.getInstance().getRules()) {
         // Same selection as collectElements, but for enabled rules whose target type is
         // Attribute, cast to AttributeRule.
         if (r.isEnabled() && r.getTargetType().equals(ElementType.Attribute)) {
            res.add((AttributeRule) r);
         }
      }
      return res;
   }

   private void visitLinks(ProgressBuilder builder) {
      builder.begin(root.size() * 2);
      TreeWalker.walk(root.getRoot(), new LinkVisitor(builder));
   }

   private void visitMatched(ProgressBuilder builder) {
      builder.begin(root.size() * 2);
      // The matched walk compares the tree against the base and target models held by the two
      // handles.
      TreeWalker.walk(root.getRoot(),
            new MergeTreeVisitor(builder, baseHandle.getModel(), targetHandle.getModel()));
   }

   /**
    * Visits the elements of the tree with an <code>UnmatchedVisitor</code>.
    */
   private void visitUnmatched(ProgressBuilder builder) {
      builder.begin(root.size() * 2);
      TreeWalker.walk(root.getRoot(), new UnmatchedVisitor(builder));
   }
}
