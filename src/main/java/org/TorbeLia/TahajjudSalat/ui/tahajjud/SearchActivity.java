/*
 * Reads the typed word when the search button is tapped and fills the list with the matching
 * details.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.ui.adapter.DetailStepByStepAdapter;

/**
 * Searches the details by name and lists the matches, each opening at its index in its own
 * category.
 */
public class SearchActivity extends BaseActivity {
	private EditText edt;
	private Button btnSearch;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		edt = (EditText) findViewById(R.id.edt);
		listView = (ListView) findViewById(R.id.listview);
		btnSearch = (Button) findViewById(R.id.btn_search);
		// The activity is its own click listener, so onClick below handles this button through
		// BaseActivity's listener type.
		btnSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Each tap queries again with the text as it stands and replaces the whole adapter, so
			// only the latest search is shown. An empty field is passed on as an empty string.
			listView.setAdapter(new DetailStepByStepAdapter(this,
					databaseUtils.searchCategory(edt.getText().toString()), true));
			break;
		default:
			break;
		}
	}
}
