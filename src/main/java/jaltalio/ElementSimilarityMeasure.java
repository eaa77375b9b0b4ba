package jaltalio;

/** The similarity measure by which the comparison matches model elements. */
public class ElementSimilarityMeasure extends AbstractSimilarityMeasure {
}
