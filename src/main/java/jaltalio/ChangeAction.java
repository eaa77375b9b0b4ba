/*
 * Records on the contributor side how an element differs in the target (added, deleted or changed
 * in the target). Unlike a MergeAction it changes no model, so it is never pending.
 */
package jaltalio;

import java.io.File;

public abstract class ChangeAction extends AbstractMergeNode {
   private boolean enabled = true;
   /** The model element that was added, deleted or changed. */
   private final Element changedElement;

   protected ChangeAction(DiffNode node, File sourceFile, File targetFile, MergeOption mergeOption,
         Element changedElement) {
      super(node, sourceFile, targetFile, mergeOption);
      this.changedElement = changedElement;
   }

   public Element getChangedElement() {
      return changedElement;
   }

   @Override
   public MergeOption getOption() {
      return mergeOption;
   }

   @Override
   public boolean isEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isPending() {
      return false;
   }

   @Override
   public boolean isMerged() {
      return status.getCode() == StatusCode.EXECUTED_OK || status.getCode() == StatusCode.EXECUTED_WITH_WARN;
   }

   @Override
   public boolean isExecuted() {
      return status.getCode() != StatusCode.NONEXECUTED;
   }

   @Override
   public boolean isChangeAction() {
      return true;
   }

   /** Additions and deletions cover the whole subtree; a change covers the element only. */
   @Override
   public boolean isRecursive() {
      return mergeOption != MergeOption.CHANGED_IN_TARGET;
   }

   @Override
   public ExecutionResult getExecutionResult() {
      return status.toResult();
   }
}
