/*
 * Checks the element model without any window. The model is an in-memory ctrl holding a SubSystem
 * block Controller with Variant on, whose Subsystem holds Gain/1, plus an inport In and a line
 * from In's output port 1 to Controller's input port 1. JUnit builds a new instance for each test,
 * so the field initialisers and the constructor rebuild this model every time. The tests check
 * labels, paths, edges, quoting for the engine, kind rules and file elements.
 */
package jaltalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelElementJobTest
{
    /** model ctrl: Controller (variant subsystem holding Gain and Out), In -> Controller line. */
    private final SystemElement model = new SystemElement("ctrl", new File("ctrl.slx"));
    private final Block controller = model.addChild(new Block("Controller", "SubSystem"));
    private final Subsystem inner = new Subsystem("Controller");
    private final Block gain;
    private final Block in = model.addChild(new Block("In", "Inport"));
    private final Line line;

    ModelElementJobTest()
    {
        // Controller's contents live in the separate Subsystem inner; Gain is added to inner, not
        // to the model, so its owner is inner.
        controller.setSubsystem(inner);
        // Variant on is what the label test expects to show up as the Variant Subsystem tag.
        controller.setParameter("Variant", "on");
        gain = inner.addChild(new Block("Gain/1", "Gain"));
        // The line has an empty name and joins In's output port 1 to Controller's input port 1, so
        // Edges.of sees it from both ends.
        line = model.addChild(new Line("", new PortRef(new Port(in, Direction.OUT, 1)),
                new PortRef(new Port(controller, Direction.IN, 1))));
    }

    @Test
    void labelOfVariantSubsystemGoesThroughNodePath()
    {
        LabelFormatter lf = new LabelFormatter();
        lf.setKind(LabelKind.Subsystem);
        NodePath path = ModelUtils.getNodePath(model, controller);
        // The label reads: kind, then the prefix Ctrl, then the node path joined by slashes, then
        // the tag after two spaces.
        assertEquals("Subsystem: Ctrl/ctrl/Controller  <Variant Subsystem>", lf.format("Ctrl", path));
        // the model itself (depth 0) is never tagged
        assertEquals("Subsystem: Ctrl/ctrl", lf.format("Ctrl", ModelUtils.getNodePath(model, model)));
    }

    @Test
    void pathsSkipSystemsAndDoubleSlashes()
    {
        // The Controller block and its Subsystem give one Controller segment, and the slash inside
        // Gain/1 is doubled. getBlockPath wraps the same path in single quotes.
        assertEquals("ctrl/Controller/Gain//1", ModelUtils.getFullPath(gain));
        assertEquals("'ctrl/Controller/Gain//1'", ModelUtils.getBlockPath(model, gain));
        assertEquals(2, ModelUtils.getNodePath(model, inner).getDepth());
        assertEquals(inner, gain.getOwner());
        assertEquals(new IdentityRef(ModelUtils.getNodePath(model, gain)), gain.getIdentity());
        assertEquals("ctrl", line.getModelName());
    }

    @Test
    void edgesFollowDirection()
    {
        // Only the line from In enters Controller, and its other end is In's port. Nothing leaves
        // Controller.
        Set<Relation> into = Edges.of(controller, Direction.IN);
        assertEquals(1, into.size());
        assertEquals(in, into.iterator().next().getOtherEnd().getBlock());
        assertTrue(Edges.of(controller, Direction.OUT).isEmpty());
        assertEquals(1, Edges.of(in, Direction.OUT).size());
    }

    @Test
    void quotingForEngine()
    {
        // Single quotes are doubled. A newline splits the text into quoted pieces joined by
        // char(10) in brackets. toModelName drops only the last extension, so m.v2.slx gives m.v2.
        assertEquals("'it''s'", PathEncoder.quote("it's"));
        assertEquals("['a' char(10) 'b']", PathEncoder.quote("a\nb"));
        assertEquals("m.v2", PathEncoder.toModelName(new File("/x/m.v2.slx")));
    }

    @Test
    void kindRules()
    {
        assertTrue(ModelUtils.isSubsystem(controller));
        assertFalse(ModelUtils.isLinked(gain));
        // A LinkStatus of resolved is enough to make isLinked true.
        gain.setParameter("LinkStatus", "resolved");
        assertTrue(ModelUtils.isLinked(gain));
        assertFalse(ElementUtils.requiresParent(new Data("d", "")));
        assertTrue(ElementUtils.requiresParent(new Label("l", "")));
        assertFalse(ElementUtils.isCopyable(line));
    }

    @Test
    void fileElementSniffsBinaryAndFollowsLinks(@TempDir Path dir) throws Exception
    {
        Path text = Files.writeString(dir.resolve("a.m"), "x = 1;");
        // b.mat holds a zero byte among its bytes, while a.m holds only text.
        Path bin = Files.write(dir.resolve("b.mat"), new byte[] { 1, 0, 2 });
        // A relative symlink target resolves against the link's own folder, so c.m points at a.m.
        Path link = Files.createSymbolicLink(dir.resolve("c.m"), text.getFileName());
        assertFalse(new FileElement(text.toFile()).isBinary());
        assertTrue(new FileElement(bin.toFile()).isBinary());
        FileElement linked = new FileElement(link.toFile());
        assertTrue(linked.isLink());
        assertEquals("x = 1;", linked.getLinkTarget().getText());
    }
}
