/*
 * Shows the sub-entries stored under one parent record in a list, headed by that parent's title.
 * The parent id arrives as the "IDD" intent extra. The list is reloaded from databaseUtils on
 * every resume, so entries added in the launched add screen appear on return. Delete rebuilds the
 * list with the adapter's mode flag set to true and shows the done button in place of the edit
 * bar. Done reloads the list with the flag false and swaps the two back.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.NameOf;
import org.TorbeLia.TahajjudSalat.bean.SubNameOf;
import org.TorbeLia.TahajjudSalat.ui.adapter.SubNameOfListAdapter;

public class SubNameOfBeliverList extends BaseActivity {

	private TextView tvHeader;
	private ListView listView;
	private Button btnAdd;
	private Button btnDelete;
	private int id;
	private List<SubNameOf> subNameOfList;
	private Button btnDone;
	private LinearLayout btnEdit;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_name);

		// Falls back to 0 when the extra is missing; it must be read before initLayout, which
		// fetches the header record by this id.
		id = this.getIntent().getIntExtra("IDD", 0);

		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (subNameOfList == null) {
			subNameOfList = new ArrayList<>();
		}
		subNameOfList.clear();
		// The list is replaced by a fresh query result rather than refilled, so each resume
		// reflects the current database contents.
		subNameOfList = databaseUtils.getAllSubNameOfByNameOfId(id);

		SubNameOfListAdapter nameOfListAdapter = new SubNameOfListAdapter(
				this, subNameOfList, false, btnDone, btnEdit);
		listView.setAdapter(nameOfListAdapter);

	}

	public void initLayout() {
		listView = (ListView) findViewById(R.id.listview);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btnDelete = (Button) findViewById(R.id.btn_delete);
		btnAdd.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		tvHeader = (TextView) findViewById(R.id.tv_hearder);

		NameOf nameOf = databaseUtils.getNameOfById(id);
		tvHeader.setText(nameOf.getTitle());

		btnEdit = (LinearLayout) findViewById(R.id.edit);
		btnDone = (Button) findViewById(R.id.btn_done);
		btnDone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This local shadows the record-id field, which is why the cases below use this.id for the
		// parent record.
		int id = v.getId();
		switch (id) {
		case R.id.btn_add:
			Intent intent = new Intent(this,
					AddNameOfBeliver.class);
			// Sends the parent id on under the same key this screen reads, so the add screen
			// targets the same record.
			intent.putExtra("IDD", this.id);
			startActivity(intent);
			break;
		case R.id.btn_delete:
			// Requeries instead of reusing the current list, and passes true to the adapter,
			// unlike the false used on resume and done.
			subNameOfList = databaseUtils.getAllSubNameOfByNameOfId(this.id);

			SubNameOfListAdapter nameOfListAdapter = new SubNameOfListAdapter(
					this, subNameOfList, true, btnDone, btnEdit);
			listView.setAdapter(nameOfListAdapter);
			btnDone.setVisibility(View.VISIBLE);
			btnEdit.setVisibility(View.GONE);
			break;

		case R.id.btn_done:
			subNameOfList = databaseUtils.getAllSubNameOfByNameOfId(this.id);
			SubNameOfListAdapter subNameOfListAdapter = new SubNameOfListAdapter(
					this, subNameOfList, false, btnDone, btnEdit);
			listView.setAdapter(subNameOfListAdapter);
			btnDone.setVisibility(View.GONE);
			btnEdit.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}
}
