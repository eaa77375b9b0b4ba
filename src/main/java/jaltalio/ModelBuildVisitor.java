/*
 * First walk over a match tree: applies the subject filters and the element and attribute rules to
 * each node's change and sets the node's own merge state from the resulting change state. Outside
 * merge mode, differences in labelString are ignored too.
 */
package jaltalio;

import java.util.List;

public class ModelBuildVisitor implements TreeVisitor {
   private final List<ElementFilter> subjects;
   private final List<AttributeRule> attributeRules;
   private final List<ElementRule> elementRules;
   private final boolean mergeMode;
   private final Progress progress;

   public ModelBuildVisitor(List subjects, List attributeRules, List elementRules, boolean mergeMode,
         ProgressBuilder progress) {
      this.subjects = subjects;
      this.attributeRules = attributeRules;
      this.elementRules = elementRules;
      this.mergeMode = mergeMode;
      this.progress = progress;
   }

   @Override
   public VisitResult visitNode(DiffNode node) {
      progress.checkCanceled();
      progress.advance(1);
      Change change = node.getChange();
      Element element = change.getElement();
      if (!isSubject(subjects, element) || isIgnoredElement(element)) {
         ignore(change);
      } else if (change instanceof ElementChange) {
         ElementChange ec = (ElementChange) change;
         ec.getChangedAttributes().removeIf(this::isIgnoredAttribute);
         // an element on both sides whose only differences were ignored is unchanged
         if (ec.getTargetElement() != null && ec.getContributorElement() != null
               && ec.getChangedAttributes().isEmpty()) {
            ignore(change);
         }
      }
      // an unchanged node keeps no own state, so its merged state comes from its children
      if (change.getChangeState() != ChangeState.UNCHANGED) {
         node.setOwnState(toMergeState(change.getChangeState()));
      }
      return VisitResult.WALK_CHILDREN;
   }

   @Override
   public VisitResult visitNodeAfterChildren(DiffNode node) {
      progress.advance(1);
      return VisitResult.WALK_CHILDREN;
   }

   /** Marks the change unchanged, also when a merge result is reset. */
   private static void ignore(Change change) {
      change.setChangeState(ChangeState.UNCHANGED);
      if (change instanceof ElementChange) {
         ((ElementChange) change).setDefaultChangeState(ChangeState.UNCHANGED);
      }
   }

   static MergeState toMergeState(ChangeState state) {
      switch (state) {
      case CHANGED:
         return MergeState.CHANGED;
      case CONFLICT:
         return MergeState.CONFLICT;
      default:
         return MergeState.UNCHANGED;
      }
   }

   /** Whether every subject filter accepts the element; LinkVisitor asks it too. */
   static boolean isSubject(List<ElementFilter> subjects, Element element) {
      for (ElementFilter f : subjects) {
         if (!f.accept(element)) {
            return false;
         }
      }
      return true;
   }

   private boolean isIgnoredElement(Element element) {
      for (ElementRule r : elementRules) {
         if (r.appliesTo(element)) {
            return true;
         }
      }
      return false;
   }

   private boolean isIgnoredAttribute(String name) {
      if (!mergeMode && "labelString".equals(name)) {
         return true;
      }
      for (AttributeRule r : attributeRules) {
         if (r.appliesTo(name)) {
            return true;
         }
      }
      return false;
   }
}
