/*
 * Drives the bookmark, counter, search and less-than-five screens by tapping their views. Results
 * are read back from the latest dialog, from list rows built by each adapter, and from view
 * visibility. AppTest deletes the database files before each test, so every test starts from the
 * shipped database. Within a test, reopening a screen shows what earlier taps stored.
 */
package org.TorbeLia.TahajjudSalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.TorbeLia.TahajjudSalat.ui.tahajjud.BookMarkListActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.LestThan5MinutesActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.SearchActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 8, 9, 10 and 14: bookmarks, the counter, search and the less-than-5 screen. */
public class BookmarkSearchTest extends AppTest {

	/**
	 * Only the most recent alert dialog is read, so each check must come right after the tap that
	 * showed its dialog.
	 */
	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void bookmarksAreMarkedListedOpenedAndDeleted() {
		// Category 3, position 5. Tapping twice on the same page gives the "already" message
		// instead of a second bookmark.
		ShowContentActivity page = page(3, 5);
		page.findViewById(R.id.btn_bookmark).performClick();
		assertTrue(dialog().startsWith("This page was marked as Bookmark"));
		page.findViewById(R.id.btn_bookmark).performClick();
		assertTrue(dialog().startsWith("This page was already as Bookmark"));
		// A second bookmark, from category 1 position 2, made on its own instance of the reading
		// page.
		page(1, 2).findViewById(R.id.btn_bookmark).performClick();

		BookMarkListActivity list = follow(page, R.id.btn_bookmark_list, BookMarkListActivity.class);
		// Row 0 holds the page bookmarked second (category 1) and row 1 the first (category 3), so
		// the list is not in the order of marking.
		assertEquals(2, rows(list));
		assertTrue(text(row(list, 0)).contains("One rak'ah of Witr"));
		assertPage(tap(list, row(list, 1), ShowContentActivity.class), 3, 5);

		// In edit mode a row tap deletes instead of opening. The count on a freshly opened list
		// shows that the delete was stored, not just removed from view.
		list.findViewById(R.id.btn_edit).performClick();
		assertEquals(View.VISIBLE, visibility(list, R.id.btn_done));
		row(list, 0).performClick();
		assertEquals(1, rows(list));
		list.findViewById(R.id.btn_done).performClick();
		assertEquals(View.VISIBLE, visibility(list, R.id.btn_edit));
		assertEquals(1, rows(open(BookMarkListActivity.class, null)));
	}

	@Test
	public void deletingTheLastBookmarkHidesEditAndDone() {
		// The list starts with no bookmarks, and then the edit button is hidden.
		BookMarkListActivity empty = open(BookMarkListActivity.class, null);
		assertEquals(View.GONE, visibility(empty, R.id.btn_edit));
		page(2, 3).findViewById(R.id.btn_bookmark).performClick();
		BookMarkListActivity list = open(BookMarkListActivity.class, null);
		list.findViewById(R.id.btn_edit).performClick();
		// Deleting the only row hides both edit and done, not just done.
		row(list, 0).performClick();
		assertEquals(View.GONE, visibility(list, R.id.btn_edit));
		assertEquals(View.GONE, visibility(list, R.id.btn_done));
		assertEquals(0, rows(open(BookMarkListActivity.class, null)));
	}

	@Test
	public void counterCountsResetsAndStores() {
		// Category 1 position 0. The count goes 2, then 0 after reset, then 1. Reopening the page
		// shows 1, the value held when done was tapped.
		ShowContentActivity page = page(1, 0);
		TextView count = (TextView) page.findViewById(R.id.count);
		page.findViewById(R.id.btn_time).performClick();
		assertEquals(View.VISIBLE, visibility(page, R.id.layout_count));
		assertEquals(View.GONE, visibility(page, R.id.layout_no_count));
		page.findViewById(R.id.btn_add).performClick();
		page.findViewById(R.id.btn_add).performClick();
		assertEquals("2", count.getText().toString());
		page.findViewById(R.id.btn_reset).performClick();
		assertEquals("0", count.getText().toString());
		page.findViewById(R.id.btn_add).performClick();
		page.findViewById(R.id.done).performClick();
		assertEquals(View.GONE, visibility(page, R.id.layout_count));
		assertEquals(View.VISIBLE, visibility(page, R.id.layout_no_count));
		assertEquals("1", ((TextView) page(1, 0).findViewById(R.id.count)).getText().toString());
	}

	/**
	 * Opens search from any screen's search button, types the word and runs the search on the new
	 * screen.
	 */
	private static SearchActivity search(Activity from, String word) {
		SearchActivity search = follow(from, R.id.btn_search, SearchActivity.class);
		((EditText) search.findViewById(R.id.edt)).setText(word);
		search.findViewById(R.id.btn_search).performClick();
		return search;
	}

	@Test
	public void searchListsMatchesAndOpensTheirPages() {
		SearchActivity search = search(page(1, 0), "Witr");
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < rows(search); i++) {
			found.add(((TextView) row(search, i).findViewById(R.id.tv_name)).getText().toString());
		}
		// Of category 2 only the first match is kept.
		assertTrue(found.contains("Witr: the opening"));
		assertTrue(!found.contains("Qunut of Witr") && !found.contains("Witr: ruku' and sajdah"));
		// Eleven rows in all, after the dropped category 2 matches.
		assertEquals(11, rows(search));
		// Row 2 is "The Witr prayer", position 11 of category 3.
		assertTrue(text(row(search, 2)).contains("The Witr prayer"));
		assertPage(tap(search, row(search, 2), ShowContentActivity.class), 3, 11);
	}

	@Test
	public void searchWithNoMatchListsNothing() {
		assertEquals(0, rows(search(page(1, 0), "zzz")));
	}

	@Test
	public void lessThanFiveScreenWorks() {
		// A typeface other than the default shows that the screen sets its own font on this text.
		LestThan5MinutesActivity screen = open(LestThan5MinutesActivity.class, null);
		assertTrue(((TextView) screen.findViewById(R.id.aaa)).getTypeface() != Typeface.DEFAULT);
		// tap only checks which screen each button starts; neither is opened.
		tap(screen, R.id.btn_bookmark_list, BookMarkListActivity.class);
		tap(screen, R.id.btn_search, SearchActivity.class);
		screen.findViewById(R.id.btn_bookmark).performClick();
		// No bookmark was made earlier in this test, yet the dialog says "already" and the list
		// then holds one row.
		assertTrue(dialog().startsWith("This page was already as Bookmark"));
		assertEquals(1, rows(open(BookMarkListActivity.class, null)));
		screen.findViewById(R.id.btn_audio).performClick();
		assertEquals("No MP3 file available", dialog());
		// Back finishes this screen rather than starting another.
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
