/*
 * Pages a ViewPager through the scroll views held by the owning settings fragment, one page per
 * list entry; getCount is 0 while that list is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerAdapter extends PagerAdapter {

    public final WalletSettingsFragment owner;

    public ViewPagerAdapter(final WalletSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ScrollView view;
        if (owner.scrollViews == null) {
            view = null;
        }
        else {
            // A position outside the list, including a negative one, falls back to the first view;
            // for example, position 5 of a three-item list shows item 0.
            if (position < owner.scrollViews.size() && position >= 0) {
                view = (ScrollView) owner.scrollViews.get(position);
            } else {
                view = (ScrollView) owner.scrollViews.get(0);
            }
        }
        // With no list or a null entry, a bare placeholder Object is returned and nothing is added
        // to the container.
        if (view == null) {
            return new Object();
        }
        final ViewPager.LayoutParams p = new ViewPager.LayoutParams();
        p.width = ViewPager.LayoutParams.MATCH_PARENT;
        p.height = ViewPager.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(p);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return owner.scrollViews != null ? owner.scrollViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Pages are the views themselves, so identity decides the match.
        return view == object;
    }

}
