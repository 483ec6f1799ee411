/*
 * Supplies a view pager with three fragment pages, created on demand by position, and their tab
 * titles.
 */
package tra.linh.AdvCal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import tra.linh.subFragment.MathematicsDS;
import tra.linh.subFragment.MathematicsGT;
import tra.linh.subFragment.MathematicsSH;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 3;
	private String[] titles = { "Đại số", "Giải Tích", "Số học" };

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0 to 2 give the three fragments, and any other position returns null.
		// PAGE_COUNT, these cases and the titles array all cover the same three positions, so a
		// change to one needs the others to match.
		SherlockFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new MathematicsDS();
			break;
		case 1:
			fragment = new MathematicsGT();
			break;
		case 2:
			fragment = new MathematicsSH();
			break;
		default:
			break;
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
