/*
 * Builds display labels for nodes in a model path by combining an optional lower-casing, a kind
 * prefix, a shortened path, a star marker and a variant-subsystem tag. A formatter is configured
 * through its setters and then applied with format. formatAll instead enumerates every combination
 * of those settings together with four fixed suffixes.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Formats a label for a diff node.
 */
public class LabelFormatter {

    /**
     * The defaults give an unstarred, case-preserving label with the Model kind's prefix.
     */
    private LabelKind kind = LabelKind.Model;
    private boolean starred = false;
    private boolean lowerCase = false;

    public void setKind(LabelKind kind) {
        this.kind = kind;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setLowerCase(boolean lowerCase) {
        this.lowerCase = lowerCase;
    }

    public String format(String label, PathNode node) {
        // The steps run in a fixed order, and lower-casing touches only the label, not the path
        // appended after it. For example, label "Gain" at path a/b/c with prefix P, lower-casing
        // and star becomes "Pgain/.../b/c *".
        if (lowerCase) {
            label = label.toLowerCase();
        }
        label = formatWithPath(label, node);
        label = kind.prefix + label;
        if (starred) {
            label = label.trim() + " *";
        }
        if (isVariant(node)) {
            // The tag follows one space after a star and two spaces otherwise.
            label += (starred ? " " : "  ") + "<Variant Subsystem>";
        }
        return label;
    }

    public static List formatAll(String label, PathNode node) {
        // The matrix has 4 suffixes × 2 × the number of LabelKind values × 2 combinations, and one
        // label is produced for each.
        CombinationMatrix matrix = new CombinationMatrix();
        Iterable suffixValues = matrix.addAxis(Arrays.asList("",
                " - Simulink", " - Simulink trial use", " - Simulink prerelease use"));
        Iterable lowerCaseValues = matrix
                .addAxis(Arrays.asList(false, true));
        Iterable kindValues = matrix
                .addAxis(Arrays.asList(LabelKind.values()));
        Iterable starredValues = matrix
                .addAxis(Arrays.asList(false, true));

        List<String> labels = new ArrayList<>();
        for (Combination combination : matrix) {
            LabelFormatter lf = new LabelFormatter();
            lf.setLowerCase((Boolean) combination.get(lowerCaseValues));
            lf.setKind((LabelKind) combination.get(kindValues));
            lf.setStarred((Boolean) combination.get(starredValues));
            String result = lf.format(label, node);
            String suffix = (String) combination.get(suffixValues);
            // The empty suffix leaves the formatted label unchanged.
            if (!suffix.isEmpty()) {
                result += suffix;
            }
            labels.add(result);
        }
        return labels;
    }

    public static String formatWithPath(String prefix, PathNode node) {
        return formatPath(prefix, node.getPathSegments());
    }

    /**
     * Shortens a node path to its last two elements and appends it to the given prefix.
     * @param prefix the text the path is appended to
     * @param pathElements the elements of a path through a model
     */
    public static String formatPath(String prefix, String[] pathElements) {
        // Paths keep at most their last two segments: ["m","sub","blk"] appended to "x" gives
        // "x/.../sub/blk", while ["m"] gives "x/m".
        int N = pathElements.length;
        // An empty path returns the text untouched and skips newline flattening.
        if (N == 0) {
            return prefix;
        }

        prefix = prefix + "/";
        if (N == 1) {
            prefix += pathElements[0];
        } else if (N == 2) {
            prefix += pathElements[0];
            prefix += "/";
            prefix += pathElements[1];
        } else {
            prefix += ".../";
            prefix += pathElements[N - 2];
            prefix += "/";
            prefix += pathElements[N - 1];
        }

        return flattenNewlines(prefix);

    }

    /**
     * Determines whether the given node is a variant subsystem.
     * @param n - node to check
     * @return boolean for whether the node is a variant sub
     */
    private static boolean isVariant(PathNode n) {
        // Only NodePath nodes below the root (depth above 0) are checked; any other PathNode
        // counts as not variant.
        if (n instanceof NodePath) {
            NodePath np = (NodePath) n;
            return np.getDepth() > 0 && ModelUtils.isVariantSubsystem(np.getBlock());
        }
        return false;
    }

    /**
     * Replaces newline characters with a single space character.
     * @param str  the string whose newlines should be flattened
     * @return the string with all newlines replaced with a space character
     */
    private static final String flattenNewlines(String str) {
        // The pattern matches line feeds only, so a carriage return is left in place.
        return str.replaceAll("\\n", " ");
    }
}
