/*
 * Checks the number screens end to end, with one typed expression and its expected answer each.
 */
package tra.linh.AdvCal;

import static tra.linh.AdvCal.Ask.assertResult;
import static tra.linh.AdvCal.Ask.press;
import static tra.linh.AdvCal.Ask.screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Số học screens, each asking the query service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NumberScreensTest {
	@Test
	public void phanTichFactors() {
		assertResult(press(screen(PhanTich.class, R.id.etEqua, "x^2-1"), R.id.btPlay),
				"Kết quả", "(-1+x)*(1+x)");
	}

	@Test
	public void phuongTrinhNghiemNguyenFindsIntegerSolutions() {
		// x^2+y^2=25 has twelve integer pairs. The test asks for only two of them, one with a
		// zero, since the result just has to contain each answer.
		assertResult(press(screen(PhuongTrinhNghiemNguyen.class, R.id.etEqua, "x^2+y^2=25"), R.id.btPlay),
				"Nghiệm nguyên", "x = 3, y = 4", "x = -5, y = 0");
	}

	@Test
	public void khaiTrienExpands() {
		assertResult(press(screen(KhaiTrien.class, R.id.etEqua, "(x+1)^3"), R.id.btPlay),
				"Dạng khai triển", "1+3*x+3*x^2+x^3");
	}

	@Test
	public void rutGonSimplifies() {
		// (x^2-1)/(x-1) = (x-1)(x+1)/(x-1), which reduces to 1+x.
		assertResult(press(screen(RutGon.class, R.id.etEqua, "(x^2-1)/(x-1)"), R.id.btPlay), "Kết quả", "1+x");
	}
}
