/*
 * Carries the inputs of one report run from the code that builds it to the report sections. The
 * constructor fixes twenty-one values that never change afterwards. Four options (inlining, the
 * two logos and the style sheet) start as false or null and are set through setters before the
 * report is written. resolveResourcesDir creates a resources folder for automated runs, and
 * relativePath turns files under it into the paths the report's links use.
 */
package jaltalio;

import java.io.File;

/**
 * Everything a report is made from: the compared models' names, paths, versions and dates, the
 * editor's display settings for added, deleted and changed elements, the diff tree, and the
 * supporting files in the resources folder.
 */
public class HighlightDataHolder
{
    /**
     * Its parent folder, not the folder itself, is the base that relativePath measures from, so
     * resource paths keep this folder's own name as their first segment.
     */
    private final File resourcesDir;
    private final String name;
    private final String targetName;
    private final String contributorName;
    private final String targetPath;
    private final String contributorPath;
    private final String targetVersion;
    private final String contributorVersion;
    private final String targetDate;
    private final String contributorDate;
    /**
     * One filter, style and marker string per change kind (added, deleted, changed), each kept
     * exactly as given; none is checked here, so a null stays null.
     */
    private final String addedFilter;
    private final String deletedFilter;
    private final String changedFilter;
    private final String addedStyle;
    private final String deletedStyle;
    private final String changedStyle;
    private final String addedMarker;
    private final String deletedMarker;
    private final String changedMarker;
    private final String displayMode;
    /**
     * Root of the diff tree that the report sections walk; stored as given, with no null check.
     */
    private final DiffNode result;

    /**
     * These start as false and null, and each getter returns that default until its setter is
     * called.
     */
    private boolean inlineResources;
    private File brandingLogo;
    private File companyLogo;
    private File styleSheet;

    /**
     * All twenty-one parameters are positional and nearly all are Strings, so swapping two of
     * them, such as a target and a contributor value, still compiles and only shows up in the
     * report.
     */
    public HighlightDataHolder(File resourcesDir, String name, String targetName,
            String contributorName, String targetPath, String contributorPath,
            String targetVersion, String contributorVersion, String targetDate,
            String contributorDate, String addedFilter, String deletedFilter,
            String changedFilter, String addedStyle, String deletedStyle, String changedStyle,
            String addedMarker, String deletedMarker, String changedMarker, String displayMode,
            DiffNode result)
    {
        this.resourcesDir = resourcesDir;
        this.name = name;
        this.targetName = targetName;
        this.contributorName = contributorName;
        this.targetPath = targetPath;
        this.contributorPath = contributorPath;
        this.targetVersion = targetVersion;
        this.contributorVersion = contributorVersion;
        this.targetDate = targetDate;
        this.contributorDate = contributorDate;
        this.addedFilter = addedFilter;
        this.deletedFilter = deletedFilter;
        this.changedFilter = changedFilter;
        this.addedStyle = addedStyle;
        this.deletedStyle = deletedStyle;
        this.changedStyle = changedStyle;
        this.addedMarker = addedMarker;
        this.deletedMarker = deletedMarker;
        this.changedMarker = changedMarker;
        this.displayMode = displayMode;
        this.result = result;
    }

    /**
     * The resources folder of automated runs: a folder of the given name in the temporary
     * directory, created when missing. Its files are only read while the report is inlined.
     */
    public static File resolveResourcesDir(String name)
    {
        // Repeated calls with the same name return the same folder; for example, name "m1" gives a
        // folder jaltalio-report-m1 in the temporary directory.
        File dir = new File(System.getProperty("java.io.tmpdir"), "jaltalio-report-" + name);
        // mkdirs runs only when no folder exists yet; its false result, for example when a plain
        // file already has that name, ends in ResourcesCreateException.
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new ResourcesCreateException(dir);
        }
        return dir;
    }

    /**
     * The file's path as the report refers to it: relative to the folder holding the resources
     * folder (the report's folder) with '/' separators, e.g. "diff-resources/style.css".
     */
    public String relativePath(File file)
    {
        // This is null only when the resources folder is a file-system root, and then the absolute
        // path is used instead of a relative one.
        File base = resourcesDir.getAbsoluteFile().getParentFile();
        // Both paths are absolute, as relativize needs; a file outside the base yields '..'
        // segments, so base /out and file /tmp/a.png give "../tmp/a.png".
        String path = base == null ? file.getAbsolutePath()
                : base.toPath().relativize(file.getAbsoluteFile().toPath()).toString();
        // Turns Windows backslashes into the '/' separators the report's links need; where the
        // separator is already '/', nothing changes.
        return path.replace(File.separatorChar, '/');
    }

    public File getResourcesDir()
    {
        return resourcesDir;
    }

    public String getName()
    {
        return name;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getContributorName()
    {
        return contributorName;
    }

    public String getTargetPath()
    {
        return targetPath;
    }

    public String getContributorPath()
    {
        return contributorPath;
    }

    public String getTargetVersion()
    {
        return targetVersion;
    }

    public String getContributorVersion()
    {
        return contributorVersion;
    }

    public String getTargetDate()
    {
        return targetDate;
    }

    public String getContributorDate()
    {
        return contributorDate;
    }

    public String getAddedFilter()
    {
        return addedFilter;
    }

    public String getDeletedFilter()
    {
        return deletedFilter;
    }

    public String getChangedFilter()
    {
        return changedFilter;
    }

    public String getAddedStyle()
    {
        return addedStyle;
    }

    public String getDeletedStyle()
    {
        return deletedStyle;
    }

    public String getChangedStyle()
    {
        return changedStyle;
    }

    public String getAddedMarker()
    {
        return addedMarker;
    }

    public String getDeletedMarker()
    {
        return deletedMarker;
    }

    public String getChangedMarker()
    {
        return changedMarker;
    }

    public String getDisplayMode()
    {
        return displayMode;
    }

    public DiffNode getResult()
    {
        return result;
    }

    public boolean isInlineResources()
    {
        return inlineResources;
    }

    public void setInlineResources(boolean inlineResources)
    {
        this.inlineResources = inlineResources;
    }

    public File getBrandingLogo()
    {
        return brandingLogo;
    }

    public void setBrandingLogo(File brandingLogo)
    {
        this.brandingLogo = brandingLogo;
    }

    public File getCompanyLogo()
    {
        return companyLogo;
    }

    public void setCompanyLogo(File companyLogo)
    {
        this.companyLogo = companyLogo;
    }

    public File getStyleSheet()
    {
        return styleSheet;
    }

    public void setStyleSheet(File styleSheet)
    {
        this.styleSheet = styleSheet;
    }
}
