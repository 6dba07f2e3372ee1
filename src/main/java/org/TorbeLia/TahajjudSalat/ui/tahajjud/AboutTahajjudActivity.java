package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.os.Bundle;
import android.widget.ListView;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.ui.adapter.DetailStepByStepAdapter;

/**
 * Lists the details of every category above 3. The rows come from several categories, so the
 * adapter runs in search mode and finds each row's index within its own category.
 */
public class AboutTahajjudActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new DetailStepByStepAdapter(this,
				databaseUtils.getAllDetailAboutTahajjud(), true));
	}
}
