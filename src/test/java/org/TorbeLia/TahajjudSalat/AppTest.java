package org.TorbeLia.TahajjudSalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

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

	/** Taps the view and returns the intent it started, checked against the expected screen. */
	protected static Intent tap(Activity from, int id, Class<? extends Activity> expected) {
		from.findViewById(id).performClick();
		return started(from, expected);
	}

	protected static Intent started(Activity from, Class<? extends Activity> expected) {
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Taps the view and opens the screen it started. */
	protected static <T extends Activity> T follow(Activity from, int id, Class<T> expected) {
		return open(expected, tap(from, id, expected));
	}
}
