package tra.linh.AdvCal;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import querystub.QueryService;

/**
 * The README's start command: Robolectric hosts the app. This starts the query service's stand-in,
 * points the app's endpoint setting at it, launches MainActivity and prints what its first screen
 * shows. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		QueryService.serveApp();
		System.out.println("Query service stand-in: " + System.getProperty(QueryService.SETTING));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = main.getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("Tab: " + bar.getTabAt(i).getText());
		}
		PagerAdapter pages = main.mPager.getAdapter();
		for (int i = 0; i < pages.getCount(); i++) {
			System.out.println("Page: " + pages.getPageTitle(i));
		}
		Fragment first = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		ListView list = (ListView) first.getView().findViewById(R.id.listview);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			TextView label = (TextView) rows.getView(i, null, list).findViewById(R.id.tvPaper);
			System.out.println("Row: " + label.getText());
		}
	}
}
