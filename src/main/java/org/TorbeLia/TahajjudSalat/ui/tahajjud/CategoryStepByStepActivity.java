package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.os.Bundle;
import android.widget.ListView;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.ui.adapter.DetailStepByStepAdapter;

/**
 * Lists the details of category 3 in order, so a row's position is its INDEX in that category.
 */
public class CategoryStepByStepActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new DetailStepByStepAdapter(this,
				databaseUtils.getAllDetailStepByStep(), false));
	}
}
