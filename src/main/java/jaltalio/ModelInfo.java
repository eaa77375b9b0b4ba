/*
 * Names of the models of one run, shown beside the row labels of the diff window, and for each
 * role the alternative models (such as other subsystems) the user may switch to.
 */
package jaltalio;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ModelInfo
{
    private final Map<Role, String> names = new EnumMap<>(Role.class);
    private final Map<Role, List<String>> choices = new EnumMap<>(Role.class);

    public void setName(Role role, String name)
    {
        names.put(role, name);
    }

    public void setChoices(Role role, List<String> values)
    {
        choices.put(role, values);
    }

    public List<String> getChoices(Role role)
    {
        return choices.getOrDefault(role, Collections.emptyList());
    }

    public List<String> getLeftChoices()
    {
        return getChoices(Role.Left);
    }

    public List<String> getRightChoices()
    {
        return getChoices(Role.Right);
    }

    public List<String> getBaseChoices()
    {
        return getChoices(Role.Base);
    }

    public String getLeftName()
    {
        return names.get(Role.Left);
    }

    public String getRightName()
    {
        return names.get(Role.Right);
    }

    public String getBaseName()
    {
        return names.get(Role.Base);
    }

    public String getTargetName()
    {
        return getLeftName();
    }

    public String getContributorName()
    {
        return getRightName();
    }

    public String getOutputName()
    {
        return names.get(Role.Output);
    }
}
