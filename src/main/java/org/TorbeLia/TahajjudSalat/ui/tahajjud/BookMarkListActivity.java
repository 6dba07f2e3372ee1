/*
 * Shows all bookmarks and toggles between browse and delete modes by replacing the BookMarkAdapter
 * with a new one built on freshly fetched data and a mode flag. btnEdit enters delete mode and
 * btnDone leaves it. At most one of the two is visible at a time, and both are hidden when there
 * are no bookmarks. onResume reloads the data each time the screen returns to the front.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.ui.adapter.BookMarkAdapter;

public class BookMarkListActivity extends BaseActivity {

	private Button btnEdit;
	private Button btnBack;
	private Button btnDone;
	private ListView listView;
	private Button btnDelete;
	private List<Details> bookMarkList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark);

		bookMarkList = databaseUtils.getAllBookMark();
		initLayout();
	}

	public void initLayout() {

		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		btnDone = (Button) findViewById(R.id.btn_done);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnEdit.setOnClickListener(this);
		btnDone.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new BookMarkAdapter(BookMarkListActivity.this,
				bookMarkList, false, btnDone, btnEdit));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_edit:

			// Refetches before switching, so the delete-mode adapter works on current data.
			bookMarkList = databaseUtils.getAllBookMark();
			listView.setAdapter(new BookMarkAdapter(BookMarkListActivity.this,
					bookMarkList, true, btnDone, btnEdit));

			btnDone.setVisibility(View.VISIBLE);
			btnEdit.setVisibility(View.GONE);
			break;
		case R.id.btn_done:
			bookMarkList = databaseUtils.getAllBookMark();
			listView.setAdapter(new BookMarkAdapter(BookMarkListActivity.this,
					bookMarkList, false, btnDone, btnEdit));

			btnDone.setVisibility(View.GONE);
			btnEdit.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the current list object in place; this relies on onCreate having already
		// assigned bookMarkList.
		bookMarkList.clear();
		bookMarkList.addAll(databaseUtils.getAllBookMark());
		// With no bookmarks both buttons are hidden, so delete mode cannot be entered on an empty
		// list; otherwise each resume returns to browse mode.
		if (bookMarkList != null && bookMarkList.size() != 0) {
			btnDone.setVisibility(View.GONE);
			btnEdit.setVisibility(View.VISIBLE);
		} else {
			btnDone.setVisibility(View.GONE);
			btnEdit.setVisibility(View.GONE);
		}

		listView.setAdapter(new BookMarkAdapter(BookMarkListActivity.this,
				bookMarkList, false, btnDone, btnEdit));
	}

}
