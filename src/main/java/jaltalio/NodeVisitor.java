package jaltalio;

/** Visitor of diff nodes; returning false stops the walk. */
public interface NodeVisitor
{
    boolean visitNode(DiffNode node);

    boolean visitNodeDeep(DiffNode node);
}
