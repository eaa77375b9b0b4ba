package jaltalio;

import java.io.File;

/** Root system of a model file. */
public class SystemElement extends Subsystem
{
    private final File file;
    private PortRef modelRef;

    public SystemElement(String name, File file)
    {
        super(name);
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    /** Reference to the model port this root system hangs on (null for a stand-alone model). */
    public PortRef getModelRef()
    {
        return modelRef;
    }

    public void setModelRef(PortRef modelRef)
    {
        this.modelRef = modelRef;
    }
}
