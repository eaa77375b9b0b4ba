/*
 * Enumerates three model roles, declared as Target, Contributor and Base. fromName relies on
 * Enum.valueOf, so it needs the exact, case-sensitive constant name and throws
 * NullPointerException for null.
 */
package jaltalio;

/**
 * The roles a model can take: target, contributor or base.
 */
public enum ModelRole {

    Target,
    Contributor,
    Base;


    /**
     * Returns the {@link ModelRole} with the specified name.
     *
     * @param name The name of the {@link ModelRole} to return.
     * @return The {@link ModelRole}.
     * @throws IllegalArgumentException if there is no {@link ModelRole} with
     *         the specified name.
     */
    public static ModelRole fromName(String name) {
        return Enum.valueOf(ModelRole.class, name);
    }

}
