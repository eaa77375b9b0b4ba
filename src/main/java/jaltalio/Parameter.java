package jaltalio;

import java.util.Objects;

/** A named model parameter; default parameters hold the value the block type gives them. */
public class Parameter
{
    private final String name;
    private final String value;
    private final boolean defaultValue;
    private final String descriptor;
    private ChangeState changeState = ChangeState.UNCHANGED;

    public Parameter(String name, String value)
    {
        this(name, value, false, name);
    }

    public Parameter(String name, String value, boolean defaultValue, String descriptor)
    {
        this.name = name;
        this.value = value;
        this.defaultValue = defaultValue;
        this.descriptor = descriptor;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    /** Whether the parameter differs between the compared models. */
    public ChangeState getChangeState()
    {
        return changeState;
    }

    public void setChangeState(ChangeState changeState)
    {
        this.changeState = changeState;
    }

    public boolean isDefaultValue()
    {
        return defaultValue;
    }

    /** Descriptor the filter rules match, "Type.Name" or just the name. */
    public String getDescriptor()
    {
        return descriptor;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Parameter))
        {
            return false;
        }
        Parameter p = (Parameter) o;
        return Objects.equals(name, p.name) && Objects.equals(value, p.value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(name, value);
    }

    @Override
    public String toString()
    {
        return name + "=" + value;
    }
}
