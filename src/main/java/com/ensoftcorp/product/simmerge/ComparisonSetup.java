/*
 * The mode and type chosen in the start dialog for one run.
 */
package com.ensoftcorp.product.simmerge;

public final class ComparisonSetup
{
    private final OperationMode mode;
    private final ComparisonType type;

    /**
     * Neither argument is checked; a null mode makes isMerge false, and a null type makes
     * isThreeWay false.
     */
    public ComparisonSetup(OperationMode mode, ComparisonType type)
    {
        this.mode = mode;
        this.type = type;
    }

    public OperationMode getOperationMode()
    {
        return mode;
    }

    public ComparisonType getType()
    {
        return type;
    }

    /**
     * MergeOptions combines this with isThreeWay: a merge that is not three-way takes the left
     * model as its base.
     */
    public boolean isMerge()
    {
        return mode == OperationMode.MERGE;
    }

    public boolean isThreeWay()
    {
        return type == ComparisonType.THREE_WAY;
    }
}
