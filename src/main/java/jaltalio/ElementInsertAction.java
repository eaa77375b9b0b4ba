package jaltalio;

import java.io.File;

/** Inserts a changed element that the target model lacks, copied from the contributor. */
public class ElementInsertAction extends BlockAction
{
    public ElementInsertAction(DiffNode node, File sourceFile, File targetFile, Element element)
    {
        super(node, sourceFile, targetFile, element);
    }
}
