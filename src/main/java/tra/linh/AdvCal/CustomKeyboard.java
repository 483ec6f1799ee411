package tra.linh.AdvCal;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * The on-screen math keyboard. It shows in place of the system keyboard while a registered field
 * has focus, and types each key's character at the cursor of the focused field.
 */
public class CustomKeyboard {

	/** Key code of the key that hides the keyboard. */
	private final static int CODE_HIDE = Keyboard.KEYCODE_CANCEL;
	/** Key code of the key that deletes the character before the cursor. */
	private final static int CODE_DELETE = Keyboard.KEYCODE_DELETE;

	private KeyboardView mKeyboardView;
	private Activity mHostActivity;

	private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			if (primaryCode == CODE_HIDE) {
				hideCustomKeyboard();
				return;
			}
			View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
			if (!(focusCurrent instanceof EditText)) return;
			EditText edittext = (EditText) focusCurrent;
			Editable editable = edittext.getText();
			int start = edittext.getSelectionStart();
			if (primaryCode == CODE_DELETE) {
				if (start > 0) editable.delete(start - 1, start);
			} else {
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override public void onPress(int primaryCode) {}
		@Override public void onRelease(int primaryCode) {}
		@Override public void onText(CharSequence text) {}
		@Override public void swipeLeft() {}
		@Override public void swipeRight() {}
		@Override public void swipeDown() {}
		@Override public void swipeUp() {}
	};

	public CustomKeyboard(Activity host, int viewid, int layoutid) {
		mHostActivity = host;
		mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
		mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
		mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public boolean isCustomKeyboardVisible() {
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	private void showCustomKeyboard() {
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
	}

	public void hideCustomKeyboard() {
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
	}

	public void registerEditText(int resid) {
		EditText edittext = (EditText) mHostActivity.findViewById(resid);
		// The math keyboard stands in for the system one on this field.
		edittext.setShowSoftInputOnFocus(false);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) showCustomKeyboard(); else hideCustomKeyboard();
			}
		});
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard();
			}
		});
	}
}
