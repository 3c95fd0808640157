/*
 * Supplies the main screen's fragments to a ViewPager and mirrors which pages are live into the
 * activity's cache. instantiateItem fills the cache and destroyItem empties it.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import my.wallets.lite.ActivityMain3;
import my.wallets.lite.report.Activity_reportPeriod_2;

/**
 * The main screen's four pages: 0 settings, 1 purses, 2 groups, 3 the period report. Each page in
 * use is kept in the activity's fragmentCache under its position.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public final ActivityMain3 activity;

    public MainPagerAdapter(ActivityMain3 activity, FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; the other pages are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WalletSettingsFragment();
            case 1:
                return new PurseListFragment();
            case 2:
                return new ReorderFragment();
            default:
                // Any position other than 0 to 2 gets the report page; getCount limits positions
                // to 0 to 3.
                return new Activity_reportPeriod_2();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already holds instead of calling
        // getItem. Caching here rather than in getItem therefore records the instance actually
        // shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The activity's cache may still be null, so it is created on first use.
        if (activity.fragmentCache == null) {
            activity.fragmentCache = new SparseArray();
        }
        activity.fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing by position after super keeps the cache keys in step with the pages the adapter
        // still has attached.
        super.destroyItem(container, position, object);
        if (activity.fragmentCache != null) {
            activity.fragmentCache.remove(position);
        }
    }
}
