package jaltalio;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import com.ensoftcorp.product.simmerge.ComparisonSetup;
import com.ensoftcorp.product.simmerge.ComparisonType;
import com.ensoftcorp.product.simmerge.OperationMode;
import com.ensoftcorp.product.simmerge.SimMergeDocument;

/** The sample models of the MATLAB stand-in, copied to a test folder, and window lookups. */
final class Samples
{
    static
    {
        // MouseEvent's set-up takes the toolkit lock; done before any window shows, it cannot wait
        // on the X event thread that needs the class for a new window's first pointer event
        MouseEvent.getMouseModifiersText(0);
    }

    private Samples()
    {
    }

    static File copy(Path dir, String name) throws IOException
    {
        Path to = dir.resolve(name + ".mdl");
        Files.copy(Path.of("stubs/models", name + ".mdl"), to);
        return to.toFile();
    }

    /** Opens the diff window of demo_left against demo_right; merge mode writes demo_out. */
    static DiffTreeModel open(Path dir, OperationMode mode) throws Exception
    {
        copy(dir, "demo_left");
        copy(dir, "demo_right");
        return open(dir, "demo_left", "demo_right", mode == OperationMode.MERGE ? "demo_out" : null);
    }

    /** Opens the diff window of the models left and right in dir; with an output name, in merge mode. */
    static DiffTreeModel open(Path dir, String left, String right, String output) throws Exception
    {
        SimMergeDocument doc = new SimMergeDocument(new ComparisonSetup(output == null ? OperationMode.COMPARISON
                : OperationMode.MERGE, ComparisonType.TWO_WAY), null, dir.resolve(left + ".mdl").toString(),
                dir.resolve(right + ".mdl").toString(), null, null, null,
                output == null ? null : dir.resolve(output + ".mdl").toString(), null, null, null, null, null, null);
        return onEdt(() -> new DiffTreeModel(doc, true));
    }

    static DiffNode node(DiffTreeModel window, String name)
    {
        for (DiffNode n : window.getResult().getChildren())
        {
            if (name.equals(n.getChange().getElement().getName()))
            {
                return n;
            }
        }
        throw new AssertionError(name);
    }

    /** The metrics table the report writes for the window's differences, without white space. */
    static String metrics(DiffTreeModel window) throws IOException
    {
        StringWriter metrics = new StringWriter();
        new MetricsSection(new HighlightDataHolder(null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, window.getResult()), new ReportSettings())
                .build().write(0, metrics);
        return metrics.toString().replaceAll("\\s", "");
    }

    /** Installs a dialog handler that records the message of each dialog instead of showing it. */
    static DialogHandlerBase recordDialogs(List<String> shown)
    {
        DialogHandlerBase previous = MessageDialogs.getHandler();
        MessageDialogs.setHandler(new DialogHandlerBase()
        {
            @Override
            public boolean showError(String message, String title, String details, boolean highlight)
            {
                return shown.add(message);
            }

            @Override
            public boolean showInfo(String message, String title, String details)
            {
                return shown.add(message);
            }

            @Override
            public boolean showWarning(String message, String title, String details)
            {
                return shown.add(message);
            }
        });
        return previous;
    }

    static <T extends Component> List<T> find(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c))
            {
                found.add(type.cast(c));
            }
            if (c instanceof Container)
            {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    interface EdtCall<T>
    {
        T call() throws Exception;
    }

    static <T> T onEdt(EdtCall<T> call) throws Exception
    {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        try
        {
            SwingUtilities.invokeAndWait(() -> {
                try
                {
                    result[0] = call.call();
                }
                catch (Exception e)
                {
                    failure[0] = e;
                }
            });
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException(e.getCause());
        }
        if (failure[0] != null)
        {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
