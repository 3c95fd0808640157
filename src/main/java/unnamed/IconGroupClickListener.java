/*
 * Click handler for the icon-group chooser screen, where index selects the action. Every index
 * except 4 stores a tab in selectedTab, scrolls the view pager to it with animation, and refreshes
 * the tab indicators. Index 4 closes the activity.
 */
package unnamed;

import android.view.View;

import my.wallets.lite.Activity_choiceIconGroup;

public final class IconGroupClickListener implements View.OnClickListener {
	public final Activity_choiceIconGroup group;
	public final int index;

	public IconGroupClickListener(Activity_choiceIconGroup group, int index) {
		this.index = index;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		Activity_choiceIconGroup group = this.group;
		// The index-to-tab mapping is not the identity: 0 goes to 0, 1-3 go to 10-12, 5-12 go to
		// 1-8, and any other value goes to 9. For example, index 7 selects tab 3.
		switch(index) {
			case 0:
				group.selectedTab = 0;
				// The same stored selectedTab value is passed to the pager, so the field and the
				// visible page stay in step.
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 1:
				group.selectedTab = 10;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 2:
				group.selectedTab = 11;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 3:
				group.selectedTab = 12;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 4: // Close
			    final int initialTab = Activity_choiceIconGroup.INITIAL_TAB;
				// Closes the screen without changing the selected tab.
				group.finish();
				break;
			case 5:
				group.selectedTab = 1;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 6:
				group.selectedTab = 2;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 7:
				group.selectedTab = 3;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 8:
				group.selectedTab = 4;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 9:
				group.selectedTab = 5;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 10:
				group.selectedTab = 6;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 11:
				group.selectedTab = 7;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			case 12:
				group.selectedTab = 8;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
			default:
				group.selectedTab = 9;
				group.viewPager.setCurrentItem(group.selectedTab, true);
				group.updateTabIndicators();
				break;
		}
	}
}
