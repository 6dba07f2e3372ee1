/*
 * Asks how much time the user has and routes the answer. The less-than and 15-minute choices open
 * ShowContentActivity with DETAIL_ID 1 or 2 and INDEX 0. The more-than choice opens
 * StepByStepActivity, and the back button finishes this screen. The layout is chosen by
 * orientation before the buttons are bound.
 */
package org.TorbeLia.TahajjudSalat.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.StepByStepActivity;

public class QuestionTimeActivity extends BaseActivity {
	private Button btnBack, btn15Munites, btnMore, btnLess;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int orientation = getResources().getConfiguration().orientation;
		// Any orientation but portrait loads the landscape layout, which needs the same
		// four ids.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.question_time_portrait);
		} else {
			setContentView(R.layout.question_time_landscape);
		}
		initLayout();
	}

	/**
	 * Every id looked up here must exist in both layouts, or setOnClickListener is called on null.
	 */
	public void initLayout() {
		btnLess = (Button) findViewById(R.id.btn_less_than);
		btnLess.setOnClickListener(this);
		btnMore = (Button) findViewById(R.id.btn_more_than);
		btnMore.setOnClickListener(this);
		btn15Munites = (Button) findViewById(R.id.btn_15_minutes);
		btn15Munites.setOnClickListener(this);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Built on every click but used only by the two ShowContentActivity cases.
		Intent intent = new Intent(QuestionTimeActivity.this, ShowContentActivity.class);
		switch (v.getId()) {
		case R.id.btn_back:
			// Closing this screen returns to the activity that started it.
			this.finish();
			break;
		case R.id.btn_less_than:
			// These extra keys must match the ones ShowContentActivity reads; only DETAIL_ID
			// differs between the two cases.
			intent.putExtra("DETAIL_ID", 1);
			intent.putExtra("INDEX", 0);
			startActivity(intent);
			break;
		case R.id.btn_15_minutes:
			intent.putExtra("DETAIL_ID", 2);
			intent.putExtra("INDEX", 0);
			startActivity(intent);
			break;
		case R.id.btn_more_than:
			// This choice opens its screen with no extras.
			startActivity(new Intent(QuestionTimeActivity.this, StepByStepActivity.class));
			break;
		default:
			break;
		}
	}
}
