/*
 * Loads one SubNameOf record when the screen is created and puts its title in an editable field.
 * When Save is tapped with a non-empty title, the record gets the new title, is written back with
 * updateSubNameOf, and the screen closes.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.SubNameOf;

/**
 * Edits the title of one name, the SubNameOf whose id arrives as the "SubID" extra.
 */
public class EditNameOfBeliver extends BaseActivity {
	private Button btnSave;

	private EditText title;
	private SubNameOf subNameOf;
	private int subNameOfId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_name);

		// When the extra is absent the id defaults to 0. The lookup must run before initLayout,
		// which reads the title from the loaded object.
		subNameOfId = getIntent().getIntExtra("SubID", 0);
		subNameOf = databaseUtils.getSubNameOfById(subNameOfId);
		initLayout();

	}

	public void initLayout() {
		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		title = (EditText) findViewById(R.id.title);
		title.setText(subNameOf.getTitle());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// With a blank field nothing is saved and the screen stays open. A title made only of
			// spaces is not blank by this test, so it is saved.
			if(!title.getText().toString().equalsIgnoreCase("")){
				subNameOf.setTitle(title.getText().toString());
				databaseUtils.updateSubNameOf(subNameOf);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
