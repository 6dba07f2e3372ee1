/*
 * Robolectric tests walk the reading screens from the launched menu by tapping buttons and list
 * rows. Each tap yields the intent it started, and the test checks the category and index that
 * intent carries before opening the page and reading its views. The shared helpers come from
 * AppTest, and land bundles the usual check, open and still-alive sequence. The Qunut test feeds
 * the intent from each tap into the next open, so every screen is built from what the screen
 * before it sent.
 */
package org.TorbeLia.TahajjudSalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.TorbeLia.TahajjudSalat.ui.MenuActivity;
import org.TorbeLia.TahajjudSalat.ui.QuestionTimeActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.AboutTahajjudActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.CategoryStepByStepActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen1;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen2;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen3;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EndScreen4;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen1;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen10;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen11;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen12;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen13;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen2;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen3;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen4;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen5;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen6;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen7;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen8;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.Screen9;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.StepByStepActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 7: About Tahajjud, the time question, reading pages, step by step, the Qunut. */
public class ReadingTest extends AppTest {

	/**
	 * The view is cast straight to TextView, so a page without tv_title fails here with a
	 * NullPointerException rather than a failed assertion.
	 */
	private static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
	}

	/** Opens the page the intent names and checks that it shows. */
	private static ShowContentActivity land(Intent intent, int category, int index) {
		// The intent is checked before the page is built, so a wrong target fails on the category
		// and index rather than somewhere inside the page; the isFinishing check then proves the
		// page did not close itself on load, as index 7 of category 1 does below.
		assertPage(intent, category, index);
		ShowContentActivity page = open(ShowContentActivity.class, intent);
		assertFalse(page.isFinishing());
		return page;
	}

	@Test
	public void aboutTahajjudListsItsDetailsAndOpensOne() throws Exception {
		Activity list = follow(launch(), R.id.btn_about_tahajjud, AboutTahajjudActivity.class);
		assertEquals(5, rows(list));
		assertTrue(text(row(list, 0)).contains("What is Tahajjud"));
		// The fourth row is the first detail of category 5.
		Intent opened = tap(list, row(list, 3), ShowContentActivity.class);
		// The fourth row opens category 5, index 0.
		assertEquals("The Prophet's night prayer", title(land(opened, 5, 0)));
	}

	@Test
	public void timeQuestionOpensTheChosenLength() throws Exception {
		Activity question = follow(launch(), R.id.btn_tahajjud_salat, QuestionTimeActivity.class);
		// Less than a set time opens category 1 and fifteen minutes opens category 2; more than
		// that goes to StepByStepActivity with no page check.
		assertPage(tap(question, R.id.btn_less_than, ShowContentActivity.class), 1, 0);
		assertPage(tap(question, R.id.btn_15_minutes, ShowContentActivity.class), 2, 0);
		tap(question, R.id.btn_more_than, StepByStepActivity.class);
		question.findViewById(R.id.btn_back).performClick();
		assertTrue(question.isFinishing());
	}

	@Test
	public void pageShowsItsDetailAndGoesOn() {
		ShowContentActivity first = page(1, 0);
		assertEquals("Intention of the night prayer", title(first));
		// The counter starts at "0" on the first detail.
		assertEquals("0", ((TextView) first.findViewById(R.id.count)).getText().toString());
		ViewGroup content = (ViewGroup) first.findViewById(R.id.content);
		// There are three children: the first repeats the title and the third is the Arabic row.
		assertEquals(3, content.getChildCount());
		assertEquals("Intention of the night prayer", ((TextView) content.getChildAt(0)).getText().toString());
		// The Arabic text and its after-word stand side by side, "three times" in the smaller style.
		LinearLayout arabic = (LinearLayout) content.getChildAt(2);
		TextView after = (TextView) arabic.getChildAt(1);
		assertEquals("three times", after.getText().toString());
		// getTextSize returns pixels, so dividing by scaledDensity turns it back into sp. At a
		// density of 2, for example, 34 px / 2 gives the expected 17 sp, within 0.01.
		assertEquals(17f, after.getTextSize() / first.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals(View.VISIBLE, first.findViewById(R.id.next).getVisibility());
		// Next and continue both lead to index 1 of the same category.
		assertPage(tap(first, R.id.next, ShowContentActivity.class), 1, 1);
		assertPage(tap(first, R.id.btn_continue, ShowContentActivity.class), 1, 1);
		tap(first, R.id.btn_exit, MenuActivity.class);
		assertTrue(first.isFinishing());

		// Index 6 hides next but keeps its space (INVISIBLE, not GONE), marking the last page of
		// category 1.
		assertEquals(View.INVISIBLE, page(1, 6).findViewById(R.id.next).getVisibility());
		// Index 7 lies past the end, so the page finishes at once and shows the completion toast.
		ShowContentActivity past = page(1, 7);
		assertTrue(past.isFinishing());
		assertEquals("Tutorial Completed! Tap on Exit to Return to Menu", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void databaseButtonsOpenTheirTargets() {
		// time, nexts, suras and duas open their page; prev closes; next leaves an empty row.
		ShowContentActivity withTime = page(2, 0);
		// The first content button on category 2, index 0 links back to category 1, index 0.
		assertPage(tap(withTime, buttons(withTime.findViewById(R.id.content)).get(0), ShowContentActivity.class), 1, 0);
		// Each pair is {from index, expected index} inside category 3. For example, {8, 7} opens
		// index 8, taps its first button and expects index 7. Object[] means each entry is cast
		// back to Integer.
		Object[][] targets = { { 0, 1 }, { 8, 7 }, { 16, 18 } };
		for (Object[] t : targets) {
			ShowContentActivity from = page(3, (Integer) t[0]);
			land(tap(from, buttons(from.findViewById(R.id.content)).get(0), ShowContentActivity.class), 3, (Integer) t[1]);
		}
		ShowContentActivity prev = page(3, 9);
		// This button closes the page and starts nothing, so performClick is called directly and
		// no intent is captured.
		buttons(prev.findViewById(R.id.content)).get(0).performClick();
		assertTrue(prev.isFinishing());
		ViewGroup content = (ViewGroup) page(3, 1).findViewById(R.id.content);
		// The fourth child of index 1's content is an empty group.
		assertEquals(0, ((ViewGroup) content.getChildAt(3)).getChildCount());
	}

	@Test
	public void missingFontFallsBackToTheBundledOne() {
		ShowContentActivity second = page(1, 1);
		// Index 1 still loads and builds the same three children as index 0.
		assertFalse(second.isFinishing());
		assertEquals(3, ((ViewGroup) second.findViewById(R.id.content)).getChildCount());
	}

	@Test
	public void stepByStepStartsOrListsCategoryThree() throws Exception {
		Activity question = follow(launch(), R.id.btn_tahajjud_salat, QuestionTimeActivity.class);
		Activity steps = follow(question, R.id.btn_more_than, StepByStepActivity.class);
		assertPage(tap(steps, R.id.btn_start_now, ShowContentActivity.class), 3, 0);
		Activity menu = follow(steps, R.id.btn_view_menu, CategoryStepByStepActivity.class);
		// The category menu has 24 rows, and row 17 opens index 17.
		assertEquals(24, rows(menu));
		assertEquals("The Qunut of Witr, step by step", title(land(tap(menu, row(menu, 17), ShowContentActivity.class), 3, 17)));
	}

	@Test
	public void qunutSequenceWalksEveryScreen() {
		Activity current = page(3, 17);
		assertTrue(text(current.findViewById(R.id.content)).contains("kalimaat al-faraj"));
		Class<?>[] chain = { Screen1.class, Screen2.class, Screen3.class, Screen4.class, Screen5.class, Screen6.class,
				Screen7.class, Screen8.class, Screen9.class, Screen10.class, Screen11.class, Screen12.class, Screen13.class };
		// Each continue tap must start the next class in the chain and still carry category 3,
		// index 17. The new screen's text starts with step + 2: Screen1 expects "2)" and Screen13
		// expects "14)".
		for (int step = 0; step < chain.length; step++) {
			// chain holds Class<?>, so the cast to an Activity class is unchecked.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> next = (Class<? extends Activity>) chain[step];
			Intent intent = tap(current, R.id.btn_continue, next);
			assertPage(intent, 3, 17);
			current = open(next, intent);
			assertTrue(next.getSimpleName(), text(current.findViewById(R.id.content)).startsWith((step + 2) + ")"));
		}
		// Continue on the last screen goes back to the page list at index 22.
		land(tap(current, R.id.btn_continue, ShowContentActivity.class), 3, 22);

		current = page(3, 23);
		Class<?>[] end = { EndScreen1.class, EndScreen2.class, EndScreen3.class, EndScreen4.class };
		String[] headings = { "iv)", "v)", "vi)", "vii)" };
		for (int step = 0; step < end.length; step++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> next = (Class<? extends Activity>) end[step];
			Intent intent = tap(current, R.id.btn_continue, next);
			// The end screens are checked only for DETAIL_ID 3. The -1 default makes a missing
			// extra fail.
			assertEquals(3, intent.getIntExtra("DETAIL_ID", -1));
			current = open(next, intent);
			// The headings run on in roman numerals from iv) to vii).
			assertTrue(text(current.findViewById(R.id.content)).startsWith(headings[step]));
		}
	}

	@Test
	public void fixedJumpsLandOnTheirPages() {
		// Index 2 jumps to 8 by either button, and index 11's next skips to 13.
		land(tap(page(3, 2), R.id.next, ShowContentActivity.class), 3, 8);
		land(tap(page(3, 2), R.id.btn_continue, ShowContentActivity.class), 3, 8);
		land(tap(page(3, 11), R.id.next, ShowContentActivity.class), 3, 13);
		ShowContentActivity nineteen = page(3, 4);
		// Index 4 removes continue entirely (GONE): its first content button goes to 5 and its
		// next goes to 8.
		assertEquals(View.GONE, nineteen.findViewById(R.id.btn_continue).getVisibility());
		land(tap(nineteen, buttons(nineteen.findViewById(R.id.content)).get(0), ShowContentActivity.class), 3, 5);
		land(tap(nineteen, R.id.next, ShowContentActivity.class), 3, 8);
		ShowContentActivity withComponent171 = page(3, 10);
		// The first content button on index 10 jumps to 12.
		land(tap(withComponent171, buttons(withComponent171.findViewById(R.id.content)).get(0), ShowContentActivity.class), 3, 12);
		// Screen12 is opened straight from an intent that page builds for category 3, index 17,
		// without walking the chain. Its first button leads to index 18.
		Screen12 twelve = open(Screen12.class, page(Screen12.class, 3, 17));
		ShowContentActivity longSupplications = land(tap(twelve, buttons(twelve.findViewById(R.id.content)).get(0), ShowContentActivity.class), 3, 18);
		assertEquals("Long supplications in the Qunut of Witr", title(longSupplications));
	}
}
