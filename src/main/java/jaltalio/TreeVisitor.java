package jaltalio;

/** Visitor of a diff tree, called before and after each node's children. */
public interface TreeVisitor
{
    VisitResult visitNode(DiffNode node);

    VisitResult visitNodeAfterChildren(DiffNode node);
}
