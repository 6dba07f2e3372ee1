package org.TorbeLia.TahajjudSalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts each test from the shipped database asset: DatabaseUtils copies it to this literal path
 * when no file is there, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final File DB_DIR = new File("/data/data/org.TorbeLia.TahajjudSalat/databases");

	@Before
	public void freshDatabase() {
		DB_DIR.mkdirs();
		File[] files = DB_DIR.listFiles();
		for (File f : files) {
			f.delete();
		}
	}

	/** The screen that the app's launcher opens. */
	protected Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.TorbeLia.TahajjudSalat");
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent page(Class<? extends Activity> type, int category, int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("DETAIL_ID", category);
		intent.putExtra("INDEX", index);
		return intent;
	}

	/** The reading page at this position of the category, opened as the app opens it. */
	protected static ShowContentActivity page(int category, int index) {
		return open(ShowContentActivity.class, page(ShowContentActivity.class, category, index));
	}

	/** Taps the view and returns the intent it started, checked against the expected screen. */
	protected static Intent tap(Activity from, int id, Class<? extends Activity> expected) {
		return tap(from, from.findViewById(id), expected);
	}

	protected static Intent tap(Activity from, View view, Class<? extends Activity> expected) {
		view.performClick();
		return started(from, expected);
	}

	/** Checks the intent's category and position. */
	protected static void assertPage(Intent intent, int category, int index) {
		assertEquals(category, intent.getIntExtra("DETAIL_ID", -1));
		assertEquals(index, intent.getIntExtra("INDEX", -1));
	}

	protected static Intent started(Activity from, Class<? extends Activity> expected) {
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Row i of the screen's list, built by its adapter as the list builds it. */
	protected static View row(Activity activity, int i) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		return list.getAdapter().getView(i, null, list);
	}

	protected static int rows(Activity activity) {
		return ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount();
	}

	/** Every text shown under the view, in order. */
	protected static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/** The buttons that the code added under the view, in order. */
	protected static List<Button> buttons(View view) {
		List<Button> found = new ArrayList<Button>();
		if (view instanceof Button) {
			found.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/** Taps the view and opens the screen it started. */
	protected static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
		return open(expected, tap(from, id, expected));
	}
}
