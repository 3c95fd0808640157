package unnamed;

/**
 * Declares no members; it only combines BaseFragment with FeatureContract.
 */
public abstract class AbstractFeature extends BaseFragment implements FeatureContract {

}
