package jaltalio;

/** Visitor of a port tree; returning false stops the walk. */
public interface PortVisitor
{
    boolean visit(Port port);

    boolean endVisit(Port port);
}
