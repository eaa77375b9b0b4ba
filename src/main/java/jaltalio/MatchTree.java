/*
 * Tree of DiffNodes from matching the elements of two or three models. match() pairs the children
 * of corresponding elements level by level: first by type and name (lines by the places they
 * connect), then the rest by similarity of elements of the same class. In a three-way run the base
 * is paired with the target first and the contributor with the result. Each node holds an
 * ElementChange with the kind of change of each side and the names of differing attributes (a line's
 * moved ends among them).
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MatchTree {
   /** Least similarity for two differently named elements to count as the same element. */
   static final float MIN_SIMILARITY = 0.5f;

   private final DiffNode root;

   public MatchTree(DiffNode root) {
      this.root = root;
   }

   public DiffNode getRoot() {
      return root;
   }

   public int size() {
      return root.countNodes();
   }

   /** Matches the models; base is null in a two-way run. */
   public static MatchTree match(Element base, Element target, Element contributor,
         DefaultSimilarityMeasure measure) {
      return new MatchTree(new Matcher(base != null, measure).node(base, target, contributor, true));
   }

   private static final class Matcher {
      private final boolean threeWay;
      private final DefaultSimilarityMeasure measure;

      Matcher(boolean threeWay, DefaultSimilarityMeasure measure) {
         this.threeWay = threeWay;
         this.measure = measure;
      }

      DiffNode node(Element b, Element t, Element c, boolean isRoot) {
         ElementChange change;
         if (threeWay) {
            change = new ElementChange(b, t, c, kind(b, t, isRoot), kind(b, c, isRoot));
         } else {
            // the contributor stands for the base, as in a three-way run
            change = new ElementChange(null, t, c, kind(c, t, isRoot), ChangeKind.UNCHANGED);
         }
         if (t != null && c != null) {
            change.getChangedAttributes().addAll(differingAttributes(t, c, isRoot));
         }
         ArrayList<DiffNode> children = new ArrayList<>();
         List<Element[]> bt = pair(children(b), children(t));
         List<Element> reps = new ArrayList<>();
         for (Element[] p : bt) {
            reps.add(p[1] != null ? p[1] : p[0]);
         }
         List<Element[]> all = pair(reps, children(c));
         for (Element[] p : all) {
            Element[] first = p[0] == null ? new Element[2] : bt.get(reps.indexOf(p[0]));
            children.add(node(first[0], first[1], p[1], false));
         }
         return new DiffNode(change, children);
      }

      /** Kind of change of x against the reference element ref. */
      private ChangeKind kind(Element ref, Element x, boolean isRoot) {
         if (ref == null) {
            return x == null ? ChangeKind.UNCHANGED : ChangeKind.ADDED;
         }
         if (x == null) {
            return ChangeKind.DELETED;
         }
         return differingAttributes(ref, x, isRoot).isEmpty() ? ChangeKind.UNCHANGED : ChangeKind.CHANGED;
      }

      private static List<Element> children(Element e) {
         List<Element> res = new ArrayList<>();
         if (e != null) {
            // a subsystem block holds the elements of its subsystem
            List<Element> all = new ArrayList<>(e.getChildren());
            if (e instanceof Block && ((Block) e).getSubsystem() != null) {
               all.addAll(((Block) e).getSubsystem().getChildren());
            }
            for (Element child : all) {
               if (!(child instanceof Port)) {
                  res.add(child);
               }
            }
         }
         return res;
      }

      /** Pairs two lists; each element appears in one pair, null standing for no partner. */
      private List<Element[]> pair(List<Element> left, List<Element> right) {
         Map<Element, Element> partner = new LinkedHashMap<>();
         List<Element> rest = new ArrayList<>(right);
         for (Element l : left) {
            for (Iterator<Element> it = rest.iterator(); it.hasNext();) {
               Element r = it.next();
               if (key(l).equals(key(r))) {
                  partner.put(l, r);
                  it.remove();
                  break;
               }
            }
         }
         for (Element l : left) {
            if (partner.containsKey(l)) {
               continue;
            }
            Element best = null;
            float bestScore = MIN_SIMILARITY;
            for (Element r : rest) {
               if (l.getClass().equals(r.getClass())) {
                  float s = measure.similarity(l, r);
                  if (s >= bestScore && (best == null || s > bestScore)) {
                     best = r;
                     bestScore = s;
                  }
               }
            }
            if (best != null) {
               partner.put(l, best);
               rest.remove(best);
            }
         }
         List<Element[]> res = new ArrayList<>();
         for (Element l : left) {
            res.add(new Element[] { l, partner.get(l) });
         }
         for (Element r : rest) {
            res.add(new Element[] { null, r });
         }
         return res;
      }

      private static String key(Element e) {
         if (e instanceof Line) {
            Line line = (Line) e;
            return "Line:" + end(line.getSourcePort()) + "->" + end(line.getDestinationPort());
         }
         return e.getTypeName() + ":" + e.getName();
      }

      private static String end(PortRef ref) {
         if (ref == null || ref.getPort() == null) {
            return "?";
         }
         return (ref.getBlock() == null ? "" : ref.getBlock().getName()) + ":" + ref.getPort().getNumber();
      }

      /**
       * Names of the parameters whose values differ, "Name" for a renamed element, and "SrcPort" or
       * "DstPort" for a line end that moved.
       */
      static Set<String> differingAttributes(Element a, Element b, boolean isRoot) {
         Set<String> res = new LinkedHashSet<>();
         Set<String> keys = new LinkedHashSet<>();
         for (Parameter p : a.getParameters()) {
            keys.add(p.getName());
         }
         for (Parameter p : b.getParameters()) {
            keys.add(p.getName());
         }
         for (String key : keys) {
            if (!Objects.equals(a.getParameterValue(key), b.getParameterValue(key))) {
               res.add(key);
            }
         }
         // a line whose ends moved to other blocks or ports is changed
         if (a instanceof Line && b instanceof Line) {
            if (!end(((Line) a).getSourcePort()).equals(end(((Line) b).getSourcePort()))) {
               res.add("SrcPort");
            }
            if (!end(((Line) a).getDestinationPort()).equals(end(((Line) b).getDestinationPort()))) {
               res.add("DstPort");
            }
         }
         // model roots are named after their files, so their names are not compared
         if (!isRoot && !Objects.equals(a.getName(), b.getName())) {
            res.add("Name");
         }
         if (a instanceof TextElement && b instanceof TextElement
               && !Objects.equals(((TextElement) a).getText(), ((TextElement) b).getText())) {
            res.add("Text");
         }
         return res;
      }
   }
}
