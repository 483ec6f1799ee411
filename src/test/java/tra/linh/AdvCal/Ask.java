package tra.linh.AdvCal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ExpandableListActivity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import querystub.QueryService;

/** Runs the query screens against the query service's stand-in. */
class Ask {
	static {
		try {
			QueryService.serveApp();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	static PausedExecutorService tasks;

	/** Starts the screen and types each text into the field named before it. */
	static <T extends ExpandableListActivity> T screen(Class<T> screen, Object... fieldsAndTexts) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		type(activity, fieldsAndTexts);
		return activity;
	}

	static void type(ExpandableListActivity screen, Object... fieldsAndTexts) {
		for (int i = 0; i < fieldsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
		}
	}

	/** Presses the button, lets the query task run, and gives the adapter the list then shows. */
	static ExpandableListAdapter press(ExpandableListActivity screen, int button) {
		click(screen, button);
		runTasks();
		return screen.getExpandableListView().getExpandableListAdapter();
	}

	/** Presses the button and holds back the task it starts until runTasks. */
	static void click(ExpandableListActivity screen, int button) {
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		screen.findViewById(button).performClick();
	}

	static void runTasks() {
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the images of a group show, as their URLs carry it. */
	static String shown(ExpandableListAdapter results, int group) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < results.getChildrenCount(group); i++) {
			String url = (String) results.getChild(group, i);
			shown.append(URLDecoder.decode(url.substring(url.indexOf('?') + 1), StandardCharsets.UTF_8)).append('\n');
		}
		return shown.toString();
	}

	/** The groups are the input, then the result titled so; the result shows each answer. */
	static void assertResult(ExpandableListAdapter results, String title, String... answers) {
		assertEquals(2, results.getGroupCount());
		assertEquals("Nhập", results.getGroup(0));
		assertEquals(title, results.getGroup(1));
		for (String answer : answers) {
			assertTrue(shown(results, 1), shown(results, 1).contains(answer));
		}
	}
}
