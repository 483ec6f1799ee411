/*
 * Checks each algebra screen end to end: type into its fields, press the button, let the query
 * run, then expect the result group's title and that its images carry each answer.
 */
package tra.linh.AdvCal;

import static tra.linh.AdvCal.Ask.assertResult;
import static tra.linh.AdvCal.Ask.press;
import static tra.linh.AdvCal.Ask.screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Đại số screens, each asking the query service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlgebraScreensTest {
	@Test
	public void phuongTrinhCalculates() {
		// 2^10 + sin(pi/6) = 1024 + 1/2, which gives 2049/2.
		assertResult(press(screen(PhuongTrinh.class, R.id.etEqua, "2^10+sin(pi/6)"), R.id.btPlay),
				"Kết quả", "2049/2");
	}

	@Test
	public void doThiHamSoPlots() {
		// The plot spans x from -10 to 10, so x^2-4 runs from -4 at x = 0 up to 100-4 = 96 at both
		// ends.
		assertResult(press(screen(DoThiHamSo.class, R.id.etEqua, "x^2-4"), R.id.btPlay),
				"Đồ thị", "plot=x^2-4", "y from -4.00 to 96.00");
	}

	@Test
	public void phuongTrinh1SolvesAnInequality() {
		assertResult(press(screen(PhuongTrinh1.class, R.id.etEqua, "x^2-5x+6>0"), R.id.btPlay),
				"Nghiệm", "x<2 || x>3");
	}

	@Test
	public void giaiBienLuanSolvesForX() {
		assertResult(press(screen(GiaiBienLuan.class, R.id.etEqua, "x^2-5x+6=0"), R.id.btPlay),
				"Nghiệm", "x = 2", "x = 3");
	}

	@Test
	public void hePhuongTrinhSolvesTheSystem() {
		assertResult(press(screen(HePhuongTrinh.class, R.id.etEqua1, "x+y=3", R.id.etEqua2, "x-y=1"), R.id.btPlay),
				"Nghiệm", "x = 2, y = 1");
	}

	@Test
	public void minMaxFindsBoth() {
		MinMax minMax = screen(MinMax.class, R.id.etEqua, "x^2+1", R.id.etEqua2, "x≥2");
		assertResult(press(minMax, R.id.btPlayMin), "Giá trị nhỏ nhất", "5 at x = 2");
		// The condition field is emptied here, so the max is taken without a condition, where
		// 4-x^2 peaks at 4 for x = 0.
		Ask.type(minMax, R.id.etEqua, "4-x^2", R.id.etEqua2, "");
		assertResult(press(minMax, R.id.btPlayMax), "Giá trị lớn nhất", "4 at x = 0");
	}
}
