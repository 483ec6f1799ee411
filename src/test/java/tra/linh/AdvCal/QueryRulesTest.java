/*
 * Pins down how the query screens turn their fields into a query and how they show the reply, read
 * through the decoded text of each image URL. Group 0 carries the query as the service read it, so
 * its text shows the exact words sent.
 */
package tra.linh.AdvCal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static tra.linh.AdvCal.Ask.assertResult;
import static tra.linh.AdvCal.Ask.press;
import static tra.linh.AdvCal.Ask.screen;
import static tra.linh.AdvCal.Ask.shown;

import android.app.ExpandableListActivity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rules the query screens rest on: how they build the query and show its results. */
@RunWith(RobolectricTestRunner.class)
public class QueryRulesTest {
	@Test
	public void emptyOptionalFieldSwitchesTheForm() {
		// With the order left empty, the query drops the n-th part and asks for the first
		// derivative, 3*x^2.
		ExpandableListAdapter derivative = press(screen(DaoHam.class, R.id.etEqua1, "x^3"), R.id.btPlay);
		assertEquals("text=derivative of x^3\n", shown(derivative, 0));
		assertResult(derivative, "Đạo hàm", "3*x^2");
		ExpandableListAdapter limit = press(screen(GioiHan.class, R.id.etEqua1, "1/x"), R.id.btPlay);
		assertEquals("text=limit 1/x\n", shown(limit, 0));
		// Only the lower bound is given, so the screen asks for the indefinite integral, x^3/3,
		// instead of an integral from 0.
		ExpandableListAdapter integral = press(screen(TichPhan.class, R.id.etEqua, "x^2", R.id.etEqua1, "0"), R.id.btPlay);
		assertEquals("text=integrate x^2 dx\n", shown(integral, 0));
		assertResult(integral, "Tích phân", "x^3/3");
	}

	@Test
	public void typedSymbolsReachTheServiceSpelledOut() {
		ExpandableListAdapter results = press(screen(PhuongTrinh1.class, R.id.etEqua, "x+π≤√(16)"), R.id.btPlay);
		// π, ≤ and √ must arrive spelled out as pi, <= and sqrt, since those are the forms the
		// service reads.
		assertEquals("text=x+pi<=sqrt(16)\n", shown(results, 0));
		assertResult(results, "Nghiệm", "x<=4-Pi");
		ExpandableListAdapter both = press(screen(PhuongTrinh1.class, R.id.etEqua, "x+y=3&&x-y=1"), R.id.btPlay);
		assertEquals("text=x+y=3&&x-y=1\n", shown(both, 0));
		assertResult(both, "Nghiệm", "x = 2, y = 1");
		assertResult(press(screen(PhuongTrinhNghiemNguyen.class, R.id.etEqua, "x+y=3&&x-y=1"), R.id.btPlay),
				"Nghiệm nguyên", "x = 2, y = 1");
	}

	/** Presses the button, turns the screen while the query runs, then lets the query finish. */
	private static ExpandableListAdapter pressAndTurn(Class<? extends ExpandableListActivity> screen, String text) {
		RuntimeEnvironment.setQualifiers("+port");
		ActivityController<? extends ExpandableListActivity> controller = Robolectric.buildActivity(screen).setup();
		Ask.type(controller.get(), R.id.etEqua, text);
		// click holds the query task back, so the turn below happens while the query is still
		// pending.
		Ask.click(controller.get(), R.id.btPlay);
		RuntimeEnvironment.setQualifiers("+land");
		// configurationChange recreates the activity, and controller.get() below returns the new
		// one. The results must therefore reach the screen built after the turn.
		controller.configurationChange();
		Ask.runTasks();
		return controller.get().getExpandableListView().getExpandableListAdapter();
	}

	@Test
	public void turningTheScreenWhileAskingKeepsTheResults() {
		assertResult(pressAndTurn(RutGon.class, "x+x"), "Kết quả", "2*x");
		assertResult(pressAndTurn(PhuongTrinhNghiemNguyen.class, "x^2=4"), "Nghiệm nguyên", "x = 2");
	}

	@Test
	public void unreadableInputLeavesTheListEmpty() {
		assertEquals(0, press(screen(PhuongTrinh.class, R.id.etEqua, "2+"), R.id.btPlay).getGroupCount());
		// A dialog must have been shown while asking, and it must be closed even when the query
		// fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void secondPressReplacesTheResults() {
		KhaiTrien screen = screen(KhaiTrien.class, R.id.etEqua, "(x+1)^2");
		press(screen, R.id.btPlay);
		Ask.type(screen, R.id.etEqua, "(x-1)^2");
		// assertResult expects exactly two groups, so the second reply must replace the first
		// rather than add to it.
		assertResult(press(screen, R.id.btPlay), "Dạng khai triển", "1-2*x+x^2");
	}

	@Test
	public void childRowShowsTheFetchedImage() {
		RutGon screen = screen(RutGon.class, R.id.etEqua, "x+x");
		ExpandableListAdapter results = press(screen, R.id.btPlay);
		// runTasks below runs the fetch that this call starts, then idles the main looper so the
		// bitmap gets set.
		ImageView row = (ImageView) results.getChildView(1, 0, true, null, screen.getExpandableListView());
		Ask.runTasks();
		// 32 is the height the query service renders for a text image, so this shows that the row
		// holds the fetched PNG.
		assertEquals(32, ((BitmapDrawable) row.getDrawable()).getBitmap().getHeight());
	}
}
