package jaltalio;

/** Something located by a path through a model; the segments run from the model down to the node. */
public interface PathNode
{
    String[] getPathSegments();
}
