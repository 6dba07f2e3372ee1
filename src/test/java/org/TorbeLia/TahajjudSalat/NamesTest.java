/*
 * Drives the lists of names through their screens. It adds lists from the Add screen, opens a
 * list's names, adds to and edits them, and deletes names and whole lists. Screens are reopened
 * with the same intent to read what was stored. The db field reads the stored lists and names
 * directly, so the checks do not rest only on what the screens show.
 */
package org.TorbeLia.TahajjudSalat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.TorbeLia.TahajjudSalat.ui.tahajjud.AddNameOfBeliver;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EditNameOfBeliver;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.NameOfBeliverList;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.SubNameOfBeliverList;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: lists of names of believers, kept in the database. */
public class NamesTest extends AppTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own DatabaseUtils.
	 */
	private final DatabaseUtils db = new DatabaseUtils(RuntimeEnvironment.getApplication());

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * The row view is built by the list's adapter, not taken from the laid-out list.
	 */
	private static String name(Activity list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString();
	}

	/** A finger on the Delete button of shown row i: down and up at its centre, sent to the window. */
	private static void touchDelete(Activity list, int i) {
		// Runs pending UI work so the list lays out its children. Index i is therefore a shown
		// child, not an adapter position.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		View button = ((ListView) list.findViewById(R.id.listview)).getChildAt(i).findViewById(R.id.btn_delete);
		int[] at = new int[2];
		button.getLocationInWindow(at);
		// The centre in window coordinates. For example, a button at (100, 200) that is 80 wide
		// and 40 high gives (140, 220).
		float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View window = list.getWindow().getDecorView();
		// The events go to the decor view, so the touch takes the normal hit path down to the
		// button instead of calling performClick on it.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Saves a new list from the Add screen that the names list opens. */
	private static AddNameOfBeliver add(Activity list, String title, String... names) {
		AddNameOfBeliver add = follow(list, R.id.btn_add, AddNameOfBeliver.class);
		type(add, R.id.title, title);
		for (int i = 0; i < names.length; i++) {
			// Name fields are found by resource name, so three names fill name1, name2 and name3.
			type(add, add.getResources().getIdentifier("name" + (i + 1), "id", add.getPackageName()), names[i]);
		}
		add.findViewById(R.id.btn_save).performClick();
		return add;
	}

	@Test
	public void namesAreAddedShownEditedAndDeleted() {
		ShowContentActivity page = page(1, 0);
		NameOfBeliverList lists = follow(page, R.id.btn_list, NameOfBeliverList.class);
		assertEquals(0, rows(lists));
		// The blank middle name is not stored: the list later shows two names, with Fatima at row
		// 1.
		assertTrue(add(lists, "Family", "Ahmad", "", "Fatima").isFinishing());
		lists = open(NameOfBeliverList.class, null);
		assertEquals("Family", name(lists, 0));

		// The intent that opened the names list is kept so later steps can reopen a fresh list
		// with it.
		Intent opened = tap(lists, row(lists, 0), SubNameOfBeliverList.class);
		SubNameOfBeliverList names = open(SubNameOfBeliverList.class, opened);
		assertEquals("Family", ((TextView) names.findViewById(R.id.tv_hearder)).getText().toString());
		assertEquals(2, rows(names));
		assertEquals("Fatima", name(names, 1));

		AddNameOfBeliver more = follow(names, R.id.btn_add, AddNameOfBeliver.class);
		EditText title = (EditText) more.findViewById(R.id.title);
		// Adding from a list's names screen fills in that list's title and disables the field.
		assertEquals("Family", title.getText().toString());
		assertFalse(title.isEnabled());
		type(more, R.id.name1, "Zaid");
		more.findViewById(R.id.btn_save).performClick();
		names = open(SubNameOfBeliverList.class, opened);
		assertEquals("Zaid", name(names, 2));
		// The names added to an existing list keep its id; no second list is made.
		assertEquals(1, db.getAllNameOf().size());

		EditNameOfBeliver edit = open(EditNameOfBeliver.class, tap(names, row(names, 0), EditNameOfBeliver.class));
		assertEquals("Ahmad", ((EditText) edit.findViewById(R.id.title)).getText().toString());
		type(edit, R.id.title, "");
		edit.findViewById(R.id.btn_save).performClick();
		// An empty name keeps the edit screen open.
		assertFalse(edit.isFinishing());
		type(edit, R.id.title, "Ahmed");
		edit.findViewById(R.id.btn_save).performClick();
		assertTrue(edit.isFinishing());
		names = open(SubNameOfBeliverList.class, opened);
		assertEquals("Ahmed", name(names, 0));

		// The delete button in the edit bar starts delete mode. Done then shows and the edit bar
		// hides.
		names.findViewById(R.id.edit).findViewById(R.id.btn_delete).performClick();
		assertEquals(View.VISIBLE, names.findViewById(R.id.btn_done).getVisibility());
		assertEquals(View.GONE, names.findViewById(R.id.edit).getVisibility());
		touchDelete(names, 0);
		names.findViewById(R.id.btn_done).performClick();
		assertEquals(View.VISIBLE, names.findViewById(R.id.edit).getVisibility());
		// Three names less the one deleted leaves two.
		assertEquals(2, rows(names));
	}

	@Test
	public void emptyTitleStoresNothing() {
		NameOfBeliverList lists = open(NameOfBeliverList.class, null);
		// With an empty title the Add screen stays open and no list is stored.
		assertFalse(add(lists, "", "Ahmad").isFinishing());
		assertEquals(0, db.getAllNameOf().size());
	}

	@Test
	public void deletingAListDeletesItsNames() {
		NameOfBeliverList lists = open(NameOfBeliverList.class, null);
		add(lists, "Neighbours", "Yusuf", "Maryam");
		add(lists, "Teachers", "Ali");
		lists = open(NameOfBeliverList.class, null);
		// The id is taken before the delete, so the names it owned can be checked afterwards.
		int neighbours = db.getAllNameOf().get(0).getId();
		lists.findViewById(R.id.edit).findViewById(R.id.btn_delete).performClick();
		row(lists, 0).performClick();
		assertEquals(1, db.getAllNameOf().size());
		assertEquals(0, db.getAllSubNameOfByNameOfId(neighbours).size());
		// The list that remains still has its one name.
		assertEquals(1, db.getAllSubNameOfByNameOfId(db.getAllNameOf().get(0).getId()).size());
	}
}
