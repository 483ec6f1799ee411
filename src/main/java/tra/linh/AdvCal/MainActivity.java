/*
 * Builds the start screen from a pager and a container that share one spot. The first of three
 * action-bar tabs shows the pager of math menus, and the other two each put a new fragment in the
 * container and hide the pager. One listener serves all three tabs and tells them apart only by
 * position, so the order of the addTab calls fixes what each tab does.
 */
package tra.linh.AdvCal;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import tra.linh.subFragment.HuongDan;
import tra.linh.subFragment.Physical;

/**
 * The start: three top tabs. Toán học shows the pager of math menus; Vật lý and Hướng dẫn show
 * their fragment in the container.
 */
public class MainActivity extends SherlockFragmentActivity {
	ViewPager mPager;
	View mContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		mContainer = findViewById(R.id.container);

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			@Override
			public void onTabSelected(Tab tab, FragmentTransaction ft) {
				int position = tab.getPosition();
				// Only one of the two views shows at a time. Tab 0 hides the container but leaves
				// its last fragment in place, so going back to tab 1 or 2 builds a new fragment
				// through replace.
				mPager.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
				mContainer.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
				if (position == 1) ft.replace(R.id.container, new Physical());
				if (position == 2) ft.replace(R.id.container, new HuongDan());
			}

			@Override
			public void onTabUnselected(Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(Tab tab, FragmentTransaction ft) {
			}
		};
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText("Toán học").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Vật lý").setTabListener(tabListener));
		actionBar.addTab(actionBar.newTab().setText("Hướng dẫn").setTabListener(tabListener));
	}
}
