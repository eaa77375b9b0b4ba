/*
 * Holds the diff view and model role to highlight, plus an enabled flag; both the two-argument
 * constructor and create fill that flag from the highlightInvisible preference.
 */
package jaltalio;

public class HighlightConfig {

    private final DiffNode view;
    private final ModelRole role;
    private final boolean enabled;

    public HighlightConfig(DiffNode view, ModelRole role, boolean enabled) {
        this.view = view;
        this.role = role;
        this.enabled = enabled;
    }

    public HighlightConfig(DiffNode view, ModelRole role) {
        // The preference is read at construction, so later changes to it do not affect this
        // config.
        this(view, role, ((Boolean) Preferences.getInstance().highlightInvisible.get())
                .booleanValue());
    }

    public DiffNode getView() {
        return view;
    }

    public ModelRole getRole() {
        return role;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns null for the Base role and whenever the force-highlight preference is off; otherwise
     * the config's enabled flag is the highlightInvisible preference.
     */
    public static HighlightConfig create(DiffNode view, ModelRole role) {
        if (role.equals(ModelRole.Base)) {
            return null;
        } else {
            boolean highlightAll = (Boolean) Preferences.getInstance().forceHighlight.get();
            boolean invisible = (Boolean) Preferences.getInstance().highlightInvisible.get();
            if (highlightAll) {
                return new HighlightConfig(view, role, invisible);
            } else {
                return null;
            }
        }
    }

}
