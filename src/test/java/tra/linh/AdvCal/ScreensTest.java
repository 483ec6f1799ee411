/*
 * Checks what the screens do before any query: the hints and labels each layout opens with, typing
 * on the math keyboard, the back key, and the no-network path. press taps a keyboard key by
 * sending touch events at its centre, since KeyboardView turns touches into key codes itself.
 */
package tra.linh.AdvCal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens' layouts, the math keyboard and the no-network path. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static String hint(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getHint().toString();
	}

	@Test
	public void eachLayoutOpensWithItsHints() {
		Activity daoHam = Robolectric.buildActivity(DaoHam.class).setup().get();
		assertEquals("Nhập hàm số", hint(daoHam, R.id.etEqua1));
		assertEquals("Đạo hàm cấp", hint(daoHam, R.id.etEqua2));
		Activity tichPhan = Robolectric.buildActivity(TichPhan.class).setup().get();
		assertEquals("Biểu thức", hint(tichPhan, R.id.etEqua));
		assertEquals("Cận dưới", hint(tichPhan, R.id.etEqua1));
		assertEquals("Cận trên", hint(tichPhan, R.id.etEqua2));
		Activity minMax = Robolectric.buildActivity(MinMax.class).setup().get();
		assertEquals("Nhập biểu thức", hint(minMax, R.id.etEqua));
		assertEquals("Nhập điều kiện", hint(minMax, R.id.etEqua2));
		assertEquals("Max", ((Button) minMax.findViewById(R.id.btPlayMax)).getText().toString());
		Activity khaiTrien = Robolectric.buildActivity(KhaiTrien.class).setup().get();
		assertEquals("Nhập đa thức (số nguyên)", hint(khaiTrien, R.id.etEqua));
	}

	static void press(KeyboardView view, int code) {
		for (Keyboard.Key key : view.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				// Key coordinates are relative to the area inside the view's padding, so the
				// padding is added to reach the key's centre.
				float x = view.getPaddingLeft() + key.x + key.width / 2f;
				float y = view.getPaddingTop() + key.y + key.height / 2f;
				long now = SystemClock.uptimeMillis();
				view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				// A down and then an up at the same point make one tap, which KeyboardView reads
				// as a press of that key.
				view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		throw new AssertionError("no key " + code);
	}

	@Test
	public void keyboardTypesDeletesAndHidesOnBack() {
		GioiHan screen = Robolectric.buildActivity(GioiHan.class).setup().get();
		KeyboardView keyboard = (KeyboardView) screen.findViewById(R.id.keyboardview);
		EditText field = (EditText) screen.findViewById(R.id.etEqua2);
		// This back must only hide the keyboard, not finish the screen, since the screen is still
		// expected to be open after the next back.
		screen.onBackPressed();
		assertEquals(View.GONE, keyboard.getVisibility());
		field.requestFocus();
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		press(keyboard, '√');
		press(keyboard, 'x');
		assertEquals("√x", field.getText().toString());
		// Delete removes the character before the cursor, and after typing the cursor sits at the
		// end.
		press(keyboard, Keyboard.KEYCODE_DELETE);
		assertEquals("√", field.getText().toString());
		screen.onBackPressed();
		assertEquals(View.GONE, keyboard.getVisibility());
		assertFalse(screen.isFinishing());
		// Back finishes the screen only once the keyboard is already gone.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noNetworkShowsToastAndNoDialog() {
		TichPhan screen = Robolectric.buildActivity(TichPhan.class).setup().get();
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		screen.findViewById(R.id.btPlay).performClick();
		assertEquals("Không có kết nối Internet", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
