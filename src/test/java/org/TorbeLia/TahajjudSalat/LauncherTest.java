/*
 * Opens the screen named by the package's launch intent and checks that it is MenuActivity in
 * portrait and in landscape. Landscape comes from the @Config qualifier, and all seven menu
 * buttons must be shown. It also follows each of four info buttons and checks that screen's header
 * text and the bundled HTML page its WebView loads.
 */
package org.TorbeLia.TahajjudSalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.TextView;

import org.TorbeLia.TahajjudSalat.ui.AboutALIActivity;
import org.TorbeLia.TahajjudSalat.ui.AboutThisAppActivity;
import org.TorbeLia.TahajjudSalat.ui.ContactUsActivity;
import org.TorbeLia.TahajjudSalat.ui.HowToUserThisAppActivity;
import org.TorbeLia.TahajjudSalat.ui.MenuActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Starts the app as its launcher does; the README's start command runs this class. */
public class LauncherTest extends AppTest {

	private void assertMenu(Activity menu, int orientation) {
		assertTrue(menu instanceof MenuActivity);
		// The orientation is read from the resources, so the "land" qualifier must reach the
		// menu's configuration.
		assertEquals(orientation, menu.getResources().getConfiguration().orientation);
		int[] buttons = { R.id.btn_tahajjud_salat, R.id.btn_about_this_app, R.id.btn_how_to_use_app,
				R.id.btn_about_ali, R.id.btn_contact_us, R.id.btn_download, R.id.btn_about_tahajjud };
		for (int id : buttons) {
			// isShown is true only when the view and all its ancestors are visible and attached.
			assertTrue(menu.findViewById(id).isShown());
		}
	}

	@Test
	public void launcherOpensTheMenu() throws Exception {
		assertMenu(launch(), Configuration.ORIENTATION_PORTRAIT);
	}

	@Test
	@Config(qualifiers = "land")
	public void launcherOpensTheMenuInLandscape() throws Exception {
		assertMenu(launch(), Configuration.ORIENTATION_LANDSCAPE);
	}

	@Test
	public void infoButtonsOpenTheirPages() throws Exception {
		Activity menu = launch();
		Object[][] pages = { { R.id.btn_about_this_app, AboutThisAppActivity.class, "About This App", "about_this_app.html" },
				{ R.id.btn_how_to_use_app, HowToUserThisAppActivity.class, "How To Use This App", "how_to_use_this_app.html" },
				{ R.id.btn_about_ali, AboutALIActivity.class, "About ALI", "about_ali.html" },
				{ R.id.btn_contact_us, ContactUsActivity.class, "Contact Us", "contact_us.html" } };
		for (Object[] p : pages) {
			@SuppressWarnings("unchecked")
			Activity info = follow(menu, (Integer) p[0], (Class<? extends Activity>) p[1]);
			assertEquals(p[2], ((TextView) info.findViewById(R.id.tv_hearder)).getText().toString());
			WebView web = (WebView) info.findViewById(R.id.webview);
			// The shadow WebView records the last URL loaded, an asset URL built from the file
			// name.
			assertEquals("file:///android_asset/" + p[3], shadowOf(web).getLastLoadedUrl());
			// Opening the asset proves the file ships with the app; open throws if it does not,
			// and the test fails.
			RuntimeEnvironment.getApplication().getAssets().open((String) p[3]).close();
		}
	}
}
