/*
 * What an action does with its element: merge actions change the target model, change actions
 * describe changes already made in the target.
 */
package jaltalio;

public enum MergeOption
{
    DELETE_FROM_TARGET,
    UPDATE_IN_TARGET,
    COPY_TO_TARGET,
    DELETED_IN_TARGET,
    ADDED_IN_TARGET,
    CHANGED_IN_TARGET
}
