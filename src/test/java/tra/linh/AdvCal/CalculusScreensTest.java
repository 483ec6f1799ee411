/*
 * Checks the calculus screens end to end, each through one worked answer.
 */
package tra.linh.AdvCal;

import static tra.linh.AdvCal.Ask.assertResult;
import static tra.linh.AdvCal.Ask.press;
import static tra.linh.AdvCal.Ask.screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Giải Tích screens, each asking the query service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CalculusScreensTest {
	@Test
	public void gioiHanFindsTheLimitAtThePoint() {
		// (1+2/x)^x tends to E^2 as x grows without bound, and ∞ is typed as the point.
		assertResult(press(screen(GioiHan.class, R.id.etEqua1, "(1+2/x)^x", R.id.etEqua2, "∞"), R.id.btPlay),
				"Giới hạn", "E^2");
	}

	@Test
	public void daoHamTakesTheNthDerivative() {
		// The second field holds the order: the first derivative of x^3 is 3*x^2 and the second is
		// 6*x.
		assertResult(press(screen(DaoHam.class, R.id.etEqua1, "x^3", R.id.etEqua2, "2"), R.id.btPlay),
				"Đạo hàm", "6*x");
	}

	@Test
	public void tichPhanIntegratesBetweenTheBounds() {
		assertResult(press(screen(TichPhan.class, R.id.etEqua, "x^2", R.id.etEqua1, "0", R.id.etEqua2, "1"),
				R.id.btPlay), "Tích phân", "1/3");
	}
}
