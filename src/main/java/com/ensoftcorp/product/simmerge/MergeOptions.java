/*
 * Options for building and showing a diff tree, derived from the run's setup. A two-way merge
 * uses the left (target) model as its base; a three-way run has a separate base.
 */
package com.ensoftcorp.product.simmerge;

public final class MergeOptions
{
    private final boolean hasBase;
    private final boolean usesLeftAsBase;
    private boolean navigationEnabled = true;
    private boolean compareMatched = true;
    private boolean includeRoot = true;

    public MergeOptions(ComparisonSetup setup)
    {
        hasBase = setup.isThreeWay();
        usesLeftAsBase = setup.isMerge() && !hasBase;
    }

    public boolean hasBase()
    {
        return hasBase;
    }

    public boolean usesLeftAsBase()
    {
        return usesLeftAsBase;
    }

    public boolean isNavigationEnabled()
    {
        return navigationEnabled;
    }

    public void setNavigationEnabled(boolean navigationEnabled)
    {
        this.navigationEnabled = navigationEnabled;
    }

    public boolean isCompareMatched()
    {
        return compareMatched;
    }

    public void setCompareMatched(boolean compareMatched)
    {
        this.compareMatched = compareMatched;
    }

    public boolean isIncludeRoot()
    {
        return includeRoot;
    }

    public void setIncludeRoot(boolean includeRoot)
    {
        this.includeRoot = includeRoot;
    }
}
