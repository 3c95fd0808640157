package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Declares no members; it only combines Fragment with FeatureContract.
 */
public abstract class AbstractFeature extends Fragment implements FeatureContract {

}
