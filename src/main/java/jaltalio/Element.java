/*
 * Holds one node of a model tree, which is linked both ways: addChild and removeChild keep each
 * child's parent field in step with its parent's child list. Parameters are stored by name in
 * insertion order, so a later parameter with the same name replaces the earlier one. An element's
 * identity is either one set explicitly or, failing that, derived fresh from its current full path
 * on each call. toString combines the class-derived type name with the label.
 */
package jaltalio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Base of every node of a loaded model tree: a name, a parent, children and named parameters. */
public abstract class Element
{
    private String name;
    private Element parent;
    private final List<Element> children = new ArrayList<>();
    /**
     * Insertion order is kept, so getParameters lists the parameters in the order they were first
     * set; replacing a key keeps its original position.
     */
    private final Map<String, Parameter> parameters = new LinkedHashMap<>();
    /**
     * Null until setIdentity is called, and getIdentity then falls back to the path.
     */
    private Identity identity;

    protected Element(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Element getParent()
    {
        return parent;
    }

    public List<Element> getChildren()
    {
        // Read-only view, so children change only through addChild and removeChild, which keep the
        // parent links consistent.
        return Collections.unmodifiableList(children);
    }

    public <T extends Element> T addChild(T child)
    {
        ((Element) child).parent = this;
        children.add(child);
        return child;
    }

    public boolean removeChild(Element child)
    {
        // The parent is cleared only if the child was actually in this list; otherwise nothing
        // changes and false is returned.
        if (children.remove(child))
        {
            child.parent = null;
            return true;
        }
        return false;
    }

    public List<Parameter> getParameters()
    {
        // A new list each call, so callers can edit it without touching the map, though the
        // Parameter objects are shared.
        return new ArrayList<>(parameters.values());
    }

    public Parameter getParameter(String key)
    {
        return parameters.get(key);
    }

    public String getParameterValue(String key)
    {
        Parameter p = parameters.get(key);
        // Gives null both for a missing key and for a parameter whose value is null.
        return p == null ? null : p.getValue();
    }

    public void setParameter(Parameter p)
    {
        parameters.put(p.getName(), p);
    }

    public void setParameter(String key, String value)
    {
        setParameter(new Parameter(key, value));
    }

    /** Stable identity used to match this element across models; defaults to its path. */
    public Identity getIdentity()
    {
        // A new IdentityRef built from the current path, so renaming or moving an element without
        // an explicit identity changes its identity.
        return identity != null ? identity : new IdentityRef(ModelUtils.getFullPath(this));
    }

    public void setIdentity(Identity identity)
    {
        this.identity = identity;
    }

    /** Type name shown to users, e.g. "Block", "Line". */
    public String getTypeName()
    {
        return getClass().getSimpleName();
    }

    /** Path of the element in its model, e.g. "model/sub/Gain". */
    public String getPath()
    {
        return ModelUtils.getFullPath(this);
    }

    public String getLabel()
    {
        // A null name becomes an empty label, so toString then gives e.g. "Line " with a trailing
        // space.
        return name == null ? "" : name;
    }

    @Override
    public String toString()
    {
        return getTypeName() + " " + getLabel();
    }
}
