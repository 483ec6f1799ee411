/*
 * Drives the start screen: the pager's three menu pages, the screen each menu row opens, and how
 * the tabs swap the pager for the container. Each test gets a new MainActivity from start, so tab
 * and page choices don't carry over between tests.
 */
package tra.linh.AdvCal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tra.linh.subFragment.HuongDan;
import tra.linh.subFragment.Physical;

/** The start: its tabs, its menu pages and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;
	ViewPager pager;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pager = (ViewPager) main.findViewById(R.id.pager);
	}

	@Test
	public void pagerHasThreeTitledPages() {
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Đại số", pager.getAdapter().getPageTitle(0));
		assertEquals("Giải Tích", pager.getAdapter().getPageTitle(1));
		assertEquals("Số học", pager.getAdapter().getPageTitle(2));
	}

	void assertRowsOpen(int page, Class<?>... screens) {
		pager.setCurrentItem(page);
		// Idling the main looper runs the pending fragment work, so the page's fragment and its
		// view exist before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		// This is the tag the support FragmentPagerAdapter gives its pages, so the lookup finds
		// only pages that adapter added.
		Fragment fragment = main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
		ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// Each click must start exactly one activity. getNextStartedActivity takes the oldest
			// started intent off the queue, so one extra or missing start shifts every later
			// check.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void algebraRowsOpenTheirScreens() {
		assertRowsOpen(0, PhuongTrinh.class, DoThiHamSo.class, PhuongTrinh1.class,
				GiaiBienLuan.class, HePhuongTrinh.class, MinMax.class);
	}

	@Test
	public void calculusRowsOpenTheirScreens() {
		assertRowsOpen(1, GioiHan.class, DaoHam.class, TichPhan.class);
	}

	@Test
	public void numberRowsOpenTheirScreens() {
		assertRowsOpen(2, PhanTich.class, PhuongTrinhNghiemNguyen.class, KhaiTrien.class, RutGon.class);
	}

	Fragment selectTab(int tab) {
		main.getSupportActionBar().selectTab(main.getSupportActionBar().getTabAt(tab));
		shadowOf(Looper.getMainLooper()).idle();
		// The container's current fragment, read after the idle above has let the tab's
		// transaction run.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	static int pages(Fragment fragment) {
		return ((ViewPager) fragment.getView().findViewById(R.id.pager)).getAdapter().getCount();
	}

	@Test
	public void tabsSwapWhatShows() {
		// The tabs go in the order 2, then 1, then 0. Each switch must replace the container's
		// fragment and swap which of the pager and the container shows.
		Fragment help = selectTab(2);
		assertEquals(HuongDan.class, help.getClass());
		assertEquals(7, pages(help));
		assertEquals("Vuốt sang phải để xem", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, pager.getVisibility());
		Fragment physics = selectTab(1);
		assertEquals(Physical.class, physics.getClass());
		assertEquals(1, pages(physics));
		selectTab(0);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
	}
}
