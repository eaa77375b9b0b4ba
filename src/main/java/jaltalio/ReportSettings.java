package jaltalio;

/** The choices of the report settings dialog for one report run. */
public class ReportSettings
{
    private boolean highlightEnabled;
    private boolean forceHighlight;
    private boolean companyLogoEnabled;
    private String companyLogoPath = "";
    private boolean blockInfoEnabled = true;

    public boolean isHighlightEnabled()
    {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled)
    {
        this.highlightEnabled = highlightEnabled;
    }

    public boolean isForceHighlight()
    {
        return forceHighlight;
    }

    public void setForceHighlight(boolean forceHighlight)
    {
        this.forceHighlight = forceHighlight;
    }

    public boolean isCompanyLogoEnabled()
    {
        return companyLogoEnabled;
    }

    public void setCompanyLogoEnabled(boolean companyLogoEnabled)
    {
        this.companyLogoEnabled = companyLogoEnabled;
    }

    /** Never null; empty when no logo was entered. */
    public String getCompanyLogoPath()
    {
        return companyLogoPath;
    }

    public void setCompanyLogoPath(String companyLogoPath)
    {
        this.companyLogoPath = companyLogoPath == null ? "" : companyLogoPath;
    }

    /** Whether the report lists the block types it shows, with their images. */
    public boolean isBlockInfoEnabled()
    {
        return blockInfoEnabled;
    }

    public void setBlockInfoEnabled(boolean blockInfoEnabled)
    {
        this.blockInfoEnabled = blockInfoEnabled;
    }
}
