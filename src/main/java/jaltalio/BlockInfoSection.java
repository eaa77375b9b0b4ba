/*
 * Builds the report's block-information section by collecting the block types of the target and
 * contributor elements of each diff node whose change has a kind, then rendering them as a
 * two-column table (image, type name). Types are deduplicated and sorted. Only types found in the
 * attribute registry get an image, named by imageFileName. When block info is off in the settings,
 * only the empty "blockinfo" div is returned.
 */
package jaltalio;

import com.ensoftcorp.product.simmerge.l10n.messages.MessageKeys;

import java.util.Set;
import java.util.TreeSet;

/** Lists the block types of the changed blocks, with the block image of each registered type. */
public class BlockInfoSection extends ReportSection
{
    public BlockInfoSection(HighlightDataHolder report, ReportSettings settings)
    {
        super(report, settings);
    }

    /** The image file written for a registry entry, e.g. block_Gain_16.png. */
    public static String imageFileName(AttributeEntry entry, ImageSize size)
    {
        // Every character other than a letter, digit, underscore or hyphen becomes an underscore,
        // so a name like "Sub/Gain 2" gives block_Sub_Gain_2_ followed by the size width and .png.
        return "block_" + entry.getName().replaceAll("[^A-Za-z0-9_-]", "_") + "_" + size.width + ".png";
    }

    @Override
    public Div build()
    {
        Div div = new Div("blockinfo");
        div.setId("blockinfo");
        if (!settings.isBlockInfoEnabled())
        {
            return div;
        }
        // A TreeSet drops duplicate types seen on several nodes or both sides and yields the rows
        // in natural string order.
        Set<String> types = new TreeSet<>();
        for (DiffNode node : nodes())
        {
            Change change = node.getElement();
            if (change != null && kindOf(change) != null)
            {
                // Both sides are offered; addType skips anything that is not a Block or has no
                // block type.
                addType(types, change.getTargetElement());
                addType(types, change.getContributorElement());
            }
        }
        div.add(heading(Messages.get(MessageKeys.report_block_info_title)));
        HtmlTag table = div.add(new HtmlTag("table"));
        // Header row: an empty image column, then the type column.
        table.add(row("", Messages.get(MessageKeys.report_block_type)));
        for (String type : types)
        {
            HtmlTag tr = table.add(new HtmlTag("tr"));
            HtmlTag imageCell = tr.add(new HtmlTag("td"));
            AttributeEntry entry = AttributeRegistry.getInstance().find(type);
            // Unregistered types keep an empty image cell so every row still has two columns.
            if (entry != null)
            {
                imageCell.add(resourceImage(imageFileName(entry, ImageSize.SMALL), type));
            }
            tr.add(new HtmlTag("td", type));
        }
        return div;
    }

    private static void addType(Set<String> types, Element element)
    {
        if (element instanceof Block && ((Block) element).getBlockType() != null)
        {
            types.add(((Block) element).getBlockType());
        }
    }
}
