/*
 * Runs a three-way workspace comparison through a Matlab session and keeps the resulting conflicts
 * as lists. run() dumps the base, target and contributor workspaces to files with
 * sd_dumpWorkspace, passes those files to sd_matDiff, and parses the XML it writes into
 * WorkspaceConflict objects stored in baseResults. When modelDiff is set, the same dump, diff and
 * parse steps run a second time with the ignore-labelString flag passed as true, and that pass
 * fills modelResults. A null base input is allowed: its dump is skipped and an encoded empty path
 * is passed to sd_matDiff instead. Callers read both lists through the getters after run()
 * returns.
 */
package jaltalio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Encapsulates the functionality related to creating two different diff models
 * for a <code>base</code>,<code>target</code> and <code>contributor</code>
 * <code>WorkspaceInput</code>s. The difference between the two models are that;
 * 
 * <ol>
 * <li>the results of the first model contain a discrepency between the values of
 * a <code>labelString</code> (or <code>name</code>) attribute is viewed as a
 * conflict (that is our standard diff)
 * <li>the result of the second model ignores any conflicts related to the
 * <code>labelString</code> attribute (that is s.t. feature is not reported as a
 * conflict as long as other aspects are merged into the same element
 * </ol>
 * 
 */
@SuppressWarnings("unchecked")
public class WorkspaceDiff {
   private static final Logger logger = org.slf4j.LoggerFactory.getLogger(WorkspaceDiff.class);

   /**
    * The base input may be null, and every check of that goes through isBaseAbsent(); run()
    * dereferences target and contributor without a check.
    */
   private final WorkspaceInput base;
   private final WorkspaceInput target;
   private final WorkspaceInput contributor;
   /**
    * Supplies the session on which run() opens its ModelApi handle.
    */
   private final MatlabWorkspace workspace;

   /** List of merge conflicts when considering <code>labelString</code> attribute */
   private List baseResults = Collections.emptyList();

   /** List of merge conflicts when ignoring <code>labelString</code> attribute */
   private List modelResults = Collections.emptyList();

   /**
    * Defaults to true, so run() performs both passes unless setModelDiff(false) is called first.
    */
   private boolean modelDiff = true;

   public WorkspaceDiff(MatlabWorkspace workspace, WorkspaceInput base, WorkspaceInput target,
         WorkspaceInput contributor) {
      this.workspace = workspace;
      this.base = base;
      this.target = target;
      this.contributor = contributor;
   }

   /**
    * Change whether to run a model-only diff.
    * @param modelDiff Whether to run a model-only diff.
    */
   public void setModelDiff(boolean modelDiff) {
      this.modelDiff = modelDiff;
   }

   /**
    * Runs the analysis we are interested in
    */
   public void run() {
      // Any exception from the Matlab calls, temp file creation or XML parsing lands in the catch
      // below, which logs it and shows an error dialog instead of rethrowing; a list whose pass
      // was not completed keeps its previous value, which is initially an empty list.
      try {
         // get a Matlab handle
         final ModelApi matlab = ModelApiFactory.create(workspace.getSession());
         // The enhanced-model paths are computed once per role and reused by both passes; a
         // missing base gets none.
         final File enhanceBasePath = isBaseAbsent() ? null : com.ensoftcorp.product.simmerge.EnhancedModels
               .getEnhancedPath(base.getModel(), base.getWorkspaceFile(), ModelRole.Base);
         final File enhanceTargetPath = com.ensoftcorp.product.simmerge.EnhancedModels
               .getEnhancedPath(target.getModel(), target.getWorkspaceFile(), ModelRole.Target);
         final File enhanceContributorPath = com.ensoftcorp.product.simmerge.EnhancedModels
               .getEnhancedPath(contributor.getModel(),
               contributor.getWorkspaceFile(), ModelRole.Contributor);

         // Each save-dir command is only formatted here; in each pass it is evaluated just before
         // the dump of the same input, so evaluations and dumps alternate in base, target,
         // contributor order.
         final String baseModelSaveDir = isBaseAbsent() ? null : MatlabCommands
               .format("sd_save_model_dir", pathOf(base.getModelDir()));
         final String targetModelSaveDir = MatlabCommands.format("sd_save_model_dir",
               pathOf(target.getModelDir()));
         final String contributorModelSaveDir = MatlabCommands.format("sd_save_model_dir",
               pathOf(contributor.getModelDir()));

         File baseWS = null;
         File targetWS = null;
         File contributorWS = null;
         File baseModel = null;
         File targetModel = null;
         File contributorModel = null;

         // With no base, baseWS stays null, and pathOf(null) later hands sd_matDiff an encoded
         // empty path for it.
         if (!isBaseAbsent()) {
            // then go with dumping a workspace
            matlab.eval(baseModelSaveDir);

            // false keeps labelString differences in this first pass, which is the one that
            // produces baseResults.
            baseWS = dumpWorkspace(matlab, base.getWorkspaceFile(), enhanceBasePath, false);
         }
         matlab.eval(targetModelSaveDir);
         targetWS = dumpWorkspace(matlab, target.getWorkspaceFile(), enhanceTargetPath, false);

         matlab.eval(contributorModelSaveDir);
         contributorWS = dumpWorkspace(matlab, contributor.getWorkspaceFile(), enhanceContributorPath,
               false);

         // with the temporary files where the results will get written
         final File result = File.createTempFile("WSDiff_baseWS", ".xml");

         // run the diff analyzer
         runMatDiff(matlab, result, baseWS, targetWS, contributorWS, isBaseAbsent());

         // get the list of resulting conflicts
         baseResults = parseResults(result);

         // cleanup the temporary files
         if (baseWS != null) {
            // Deletion waits until parseResults has read the result file; the dump files are not
            // needed once sd_matDiff has run.
            baseWS.delete();
         }
         targetWS.delete();
         contributorWS.delete();
         result.delete();

         // Same steps as the first pass, except the dumps ignore labelString attributes, so
         // modelResults holds only the conflicts that remain once label differences are set aside.
         if (modelDiff) {

            if (!isBaseAbsent()) {
               // dump WS
               matlab.eval(baseModelSaveDir);
               baseModel = dumpWorkspace(matlab, base.getWorkspaceFile(), enhanceBasePath, true);
            }
            matlab.eval(targetModelSaveDir);
            targetModel = dumpWorkspace(matlab, target.getWorkspaceFile(), enhanceTargetPath, true);

            matlab.eval(contributorModelSaveDir);
            contributorModel = dumpWorkspace(matlab, contributor.getWorkspaceFile(),
                  enhanceContributorPath, true);

            // A separate temp file keeps the output of this pass apart from the first one.
            final File modelResult = File.createTempFile("WSDiff_modelWS", ".xml");

            // run the diff analyzer
            runMatDiff(matlab, modelResult, baseModel, targetModel, contributorModel,
                  isBaseAbsent());

            // get the list of resulting conflicts
            modelResults = parseResults(modelResult);

            if (baseModel != null) {
               baseModel.delete();
            }
            targetModel.delete();
            contributorModel.delete();
            modelResult.delete();
         }
      } catch (Exception e) {
         // for any of the issues, we just show the error message
         logger.error(e.getMessage(), e);
         MessageDialogs
               .showError(Messages
                     .get(com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys.workspacediff_matlab_error));
      }
   }

   /**
    * Runs the Matlab <code>dumpWorkspace</code> call.
    * 
    * @throws MatlabRequestException if Matlab reports an error
    */
   private File dumpWorkspace(ModelApi matlab, File workspace, File models,
         boolean ignoreLabelStrings) throws MatlabRequestException {
      // the name of result parameters
      final String[] resNames = new String[] { "sd_result", "sd_errorMsg" };
      // encode the arguments
      // the actual values of the arguments
      final String[] args = new String[] { pathOf(workspace), pathOf(models),
            Boolean.toString(ignoreLabelStrings) };

      // make the actual call to the SimDiff function
      matlab.call(resNames, "sd_dumpWorkspace", args);

      // get the outputs from the method call
      final String result = matlab.getVariable(resNames[0]);
      // sd_result holds the path of the written dump and sd_errorMsg holds any error text; an
      // empty error string is the success signal.
      final String errorMsg = matlab.getVariable(resNames[1]);

      // if there are any errors, we bail out
      if (!errorMsg.isEmpty()) {
         // The exception carries the formatted command with its encoded arguments, the partial
         // result and the Matlab error text, so the log entry written in run() shows which call
         // failed.
         throw new MatlabRequestException(
            MatlabCommands.format("sd_dumpWorkspace", args), result, errorMsg);
      }

      // Wraps the path that Matlab reported; run() deletes this file after the diff.
      return new File(result);
   }

   /**
    * Makes the actual diff call to SimDiff
    */
   @SneakyThrows
   private void runMatDiff(ModelApi matlab, File result, File base, File target,
         File contributor, boolean isBaseEmpty) {
      // the output of the function
      final String[] resNames = new String[] { "sd_errorMsg", "sd_warnMsg" };
      // encode the arguments
      // the actual values of the arguments
      final String[] args = new String[] { pathOf(result), pathOf(base),
            pathOf(target), pathOf(contributor), Boolean.toString(isBaseEmpty),
            PathEncoder.getSetting("protection_key") };

      // make the actual call
      matlab.call(resNames, "sd_matDiff", args);

      // get the outputs from the method call
      final String warnMsg = matlab.getVariable(resNames[1]);
      // Warnings are checked before errors, so a warning is logged even when the same call also
      // fails; a warning on its own does not stop the run.
      if (!warnMsg.isEmpty()) {
         // The warning object is built only to give the log entry the formatted command and a
         // stack trace; it is never thrown.
         final MatlabRequestWarning warn = new MatlabRequestWarning(
               MatlabCommands.format("sd_matDiff", args), null, warnMsg);
         logger.warn("Warning in matdiff while comparing workspaces", warn);
      }

      final String errorMsg = matlab.getVariable(resNames[0]);
      // if there are any issues, bail out
      if (!errorMsg.isEmpty()) {
         // @SneakyThrows lets this checked exception leave the method without a declaration; run()
         // catches it in its generic Exception handler.
         throw new MatlabRequestException(
               MatlabCommands.format("sd_matDiff", args), null, errorMsg);
      }
   }

   /**
    * Converts a <code>File</code> to an encoded path <code>String</code>.
    * A <code>null</code> file gives an encoded empty path.
    */
   private String pathOf(File file) {
      // A null file maps to an encoded empty string, which is how an absent base reaches the
      // Matlab functions.
      return PathEncoder
            .encode(file == null ? "" : com.ensoftcorp.module.util.FileUtil.getPath(file));
   }

   /**
    * Parses the sd_matDiff output XML and turns each element child of its root into a
    * WorkspaceConflict, in document order.
    */
   private List parseResults(File out)
         throws IOException, ParserConfigurationException, SAXException {
      // External general and parameter entities, external DTD loading and XInclude are switched
      // off below, so the parser reads only the result file itself.
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // keep external entities and DTDs out of the parsed results
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setXIncludeAware(false);
      final DocumentBuilder builder = factory
            .newDocumentBuilder();
      final Document doc = builder.parse(out);

      final NodeList childNodes = doc.getDocumentElement().getChildNodes();
      final List conflicts = new ArrayList();

      for (int i = 0; i < childNodes.getLength(); i++) {
         final Node node = childNodes.item(i);

         // Text, whitespace and comment nodes between elements are skipped, so a root with no
         // element children yields an empty list.
         if (node.getNodeType() == Node.ELEMENT_NODE) {
            final Element element = (Element) node;
            // The base-absent flag is passed along, so each conflict is built knowing whether a
            // base side exists.
            conflicts.add(WorkspaceConflict.fromElement(element, isBaseAbsent()));
         }
      }

      return conflicts;
   }

   /**
    * True when no base input was supplied to the constructor.
    */
   private boolean isBaseAbsent() {
      return base == null;
   }

   /**
    * Holds Collections.emptyList() until the first pass of run() completes, so it is never null.
    */
   public List getBaseResults() {
      return baseResults;
   }

   /**
    * Stays empty when modelDiff is false or when the second pass throws.
    */
   public List getModelResults() {
      return modelResults;
   }

}
