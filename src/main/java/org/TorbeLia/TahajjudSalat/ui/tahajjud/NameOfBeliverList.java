/*
 * Lists the stored NameOf records and lets the user add one or switch the list between a normal
 * mode and a delete mode. onResume reloads the records from the database each time the screen
 * shows, so names added in AddNameOfBeliver appear on return. The delete and done buttons each
 * query the records again and rebuild the adapter with the boolean mode flag true or false. They
 * also swap the visibility of the done button and the edit layout. The adapter receives both of
 * those views as well.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.NameOf;
import org.TorbeLia.TahajjudSalat.ui.adapter.NameOfListAdapter;

public class NameOfBeliverList extends BaseActivity {
	private Button btnAdd;
	private Button btnDelete;
	private ListView listView;
	private List<NameOf> nameOfList;
	private Button btnDone;
	private LinearLayout btnEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_name);
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (nameOfList == null) {
			nameOfList = new ArrayList<NameOf>();
		}
		nameOfList.clear();
		// The query result replaces the list, so the clear above only empties the previous list
		// object.
		nameOfList = databaseUtils.getAllNameOf();
		NameOfListAdapter nameOfListAdapter = new NameOfListAdapter(this,
				nameOfList, false, btnDone, btnEdit);
		listView.setAdapter(nameOfListAdapter);
	}

	public void initLayout() {
		listView = (ListView) findViewById(R.id.listview);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btnDelete = (Button) findViewById(R.id.btn_delete);
		btnAdd.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnEdit = (LinearLayout) findViewById(R.id.edit);
		btnDone = (Button) findViewById(R.id.btn_done);
		btnDone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done: {
			nameOfList = databaseUtils.getAllNameOf();
			NameOfListAdapter nameOfListAdapter = new NameOfListAdapter(this,
					nameOfList, false, btnDone, btnEdit);
			listView.setAdapter(nameOfListAdapter);
			// Leaving delete mode hides Done and shows the edit layout again; the delete branch
			// does the reverse.
			btnDone.setVisibility(View.GONE);
			btnEdit.setVisibility(View.VISIBLE);
			break;
		}
		case R.id.btn_delete: {
			nameOfList = databaseUtils.getAllNameOf();
			// true selects delete mode, and the list is queried afresh so it matches the stored
			// records.
			NameOfListAdapter nameOfListAdapter = new NameOfListAdapter(this,
					nameOfList, true, btnDone, btnEdit);
			listView.setAdapter(nameOfListAdapter);
			btnDone.setVisibility(View.VISIBLE);
			btnEdit.setVisibility(View.GONE);
			break;
		}
		case R.id.btn_add:
			startActivity(new Intent(this, AddNameOfBeliver.class));
			break;
		default:
			break;
		}
	}
}
