/*
 * Supplies a label by giving the base provider a new LabelSource and returning its text.
 */
package unnamed;

public final class ReportLabelProvider extends BaseLabelProvider
{
    public ReportLabelProvider()
    {
        super(LabelSource.newInstance());
    }
    @Override
    public final String getLabel()
    {
        return ((LabelSource)source).getText();
    }
}
