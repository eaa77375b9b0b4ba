/*
 * Tests the comparison path end to end: small system models are matched by MatchTree with
 * ElementSimilarityMeasure, MergeDiffVisitor then marks the tree, and the tests check change
 * kinds, changed attributes, merge states and conflicts. build chooses a two-way setup when no
 * base model is given and three-way otherwise, with a progress that is never canceled. Two tests
 * drive ElementMatcher and the vector similarity directly. One test adds a rule to the shared
 * RuleRegistry and takes it out again in finally.
 */
package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.ensoftcorp.product.simmerge.ComparisonSetup;
import com.ensoftcorp.product.simmerge.ComparisonType;
import com.ensoftcorp.product.simmerge.MergeOptions;
import com.ensoftcorp.product.simmerge.ModelHandle;
import com.ensoftcorp.product.simmerge.OperationMode;

class ComparisonJobTest {

   /**
    * Children in order: Const at index 0, Gain1 at 1, then Sum when withSum is set, then a line
    * from Const's output 1 to Gain1's input 1; a null gain leaves the Gain parameter unset.
    */
   private static SystemElement model(String name, String gain, boolean withSum) {
      SystemElement m = new SystemElement(name, new File(name + ".mdl"));
      Block c = m.addChild(new Block("Const", "Constant"));
      Block g = m.addChild(new Block("Gain1", "Gain"));
      if (gain != null) {
         g.setParameter("Gain", gain);
      }
      if (withSum) {
         m.addChild(new Block("Sum", "Sum"));
      }
      m.addChild(new Line("", new PortRef(new Port(c, Direction.OUT, 1)), new PortRef(new Port(g, Direction.IN, 1))));
      return m;
   }

   /**
    * Returns the first child whose element has the name; when none does, an AssertionError
    * carrying the name fails the test.
    */
   private static DiffNode child(DiffNode n, String name) {
      for (DiffNode c : n.getChildren()) {
         if (name.equals(c.getChange().getElement().getName())) {
            return c;
         }
      }
      throw new AssertionError(name);
   }

   private static MatchTree build(Element base, Element t, Element c) {
      MatchTree tree = MatchTree.match(base, t, c, new ElementSimilarityMeasure());
      ComparisonSetup setup = new ComparisonSetup(OperationMode.COMPARISON,
            base == null ? ComparisonType.TWO_WAY : ComparisonType.THREE_WAY);
      MergeOptions options = new MergeOptions(setup);
      ProgressBuilder progress = new ProgressBuilder() {
         @Override
         protected void report(double position) {
         }

         @Override
         protected boolean isCanceled() {
            return false;
         }
      };
      new MergeDiffVisitor(tree, options, new ModelHandle(new File("t.mdl")), new ModelHandle(new File("c.mdl")),
            false).build(progress);
      return tree;
   }

   @Test
   void twoWayComparisonMarksChangedAddedAndDeleted() {
      // Gain 2 against 3, and a Sum only in b, should give a changed Gain1, an added Sum and an
      // unchanged Const.
      MatchTree tree = build(null, model("a", "2", false), model("b", "3", true));
      DiffNode root = tree.getRoot();
      assertEquals(MergeState.CHANGED, root.getMergedState());
      DiffNode gain = child(root, "Gain1");
      assertEquals(ChangeKind.CHANGED, gain.getChange().getModificationKind());
      assertEquals("[Gain]", ((ElementChange) gain.getChange()).getChangedAttributes().toString());
      assertTrue(child(root, "Sum").getChange().isAddition());
      assertEquals(ChangeState.UNCHANGED, child(root, "Const").getChange().getChangeState());
      assertEquals(5, tree.size());
   }

   @Test
   void attributeRuleHidesDifference() {
      AttributeRule rule = new AttributeRule("Ga*", true);
      RuleRegistry.getInstance().addRule(rule);
      try {
         DiffNode root = build(null, model("a", "2", false), model("b", "3", false)).getRoot();
         assertEquals(ChangeState.UNCHANGED, child(root, "Gain1").getChange().getChangeState());
         assertEquals(MergeState.UNCHANGED, root.getMergedState());
      } finally {
         // The registry is a shared singleton, so the rule is removed even when an assertion
         // fails, which keeps it out of other tests.
         RuleRegistry.getInstance().removeRule(rule);
      }
   }

   @Test
   void threeWayDeleteAgainstChangeIsConflict() {
      SystemElement contributor = model("c", "1", false);
      // Removes Gain1 from the contributor while the target changes its gain from the base's 1 to
      // 5, a delete against a change; Const is alike on all three sides.
      contributor.removeChild(contributor.getChildren().get(1));
      DiffNode root = build(model("base", "1", false), model("t", "5", false), contributor).getRoot();
      DiffNode gain = child(root, "Gain1");
      assertTrue(gain.isConflicting());
      assertEquals(MergeState.CONFLICT, root.getMergedState());
      assertFalse(child(root, "Const").isConflicting());
   }

   @Test
   void renamedBlockIsMatchedBySimilarityWithinItsBlockType() {
      SystemElement t = model("t", "2", false);
      SystemElement c = model("c", "2", false);
      // Gain2 keeps block type Gain and gain 2, so only its name differs.
      c.getChildren().get(1).setName("Gain2");
      // a block of another type in place of Const is another block, though neither has parameters
      c.getChildren().get(0).setName("Gnd");
      ((Block) c.getChildren().get(0)).setBlockType("Ground");
      DiffNode root = build(null, t, c).getRoot();
      DiffNode gain = child(root, "Gain1");
      assertEquals("Gain2", gain.getChange().getContributorElement().getName());
      assertEquals("[Name]", ((ElementChange) gain.getChange()).getChangedAttributes().toString());
      // Const has no partner, as the only remaining contributor block is of type Ground.
      assertEquals(null, child(root, "Const").getChange().getContributorElement());
   }

   @Test
   void equalElementsWhoseNearestPartnerIsTakenPairWithTheNextFreeOne() {
      DiffModel source = new DiffModel();
      DiffModel target = new DiffModel();
      for (String value : new String[] { "v", "v" }) {
         source.add(new DiffAttribute("a", 1), new DiffAttribute("b", 2), new DiffAttribute("c", value));
      }
      for (String value : new String[] { "v", "w", "w", "v" }) {
         target.add(new DiffAttribute("a", 1), new DiffAttribute("b", 2), new DiffAttribute("c", value));
      }
      new ElementMatcher(source, target).match();
      // Both source rows have c = "v" and the target rows have v, w, w, v; the test expects source
      // row 1, whose nearest equal row 0 is taken, to pair with target row 3, leaving target row 1
      // added.
      assertEquals(ChangeKind.UNCHANGED, source.get(1).getChild(2).getChangeKind());
      assertEquals(ChangeKind.UNCHANGED, target.get(3).getChild(2).getChangeKind());
      assertEquals(ChangeKind.ADDED, target.get(1).getChild(2).getChangeKind());
   }

   @Test
   void vectorSimilarityAveragesComponents() {
      AbstractSimilarityMeasure m = new ElementSimilarityMeasure();
      // Named as averaging components, the first call expects 0.75; a one-value vector against a
      // two-value one is expected to give 0.
      assertEquals(0.75f, m.vectorSimilarity(new DataVector(1, 2), new DataVector(1, 4), 2), 1e-6);
      assertEquals(0f, m.vectorSimilarity(new DataVector(1), new DataVector(1, 4), 1));
   }
}
