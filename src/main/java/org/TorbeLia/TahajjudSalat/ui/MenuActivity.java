/*
 * Main menu with seven buttons, each opening one screen: the salat question flow, about this app,
 * how to use it, about ALI, contact, downloads and about Tahajjud. onCreate picks a portrait or
 * landscape layout from the current orientation. initLayout then finds every button and registers
 * this activity as the listener for each, and onClick maps the clicked id to the screen to start.
 */
package org.TorbeLia.TahajjudSalat.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.AboutTahajjudActivity;

public class MenuActivity extends BaseActivity {

	private Button btnTahajjudSalat, btnAboutThisApp, btnHowToUseApp, btnAboutAli, btnContactUs, btnDownload, btnAboutTahajjud;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 int orientation = getResources().getConfiguration().orientation;
         // Any orientation but portrait picks the landscape layout.
         // Both layouts must define all seven button ids.
         if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        	 setContentView(R.layout.menu_portrait);
         } else {
        	 setContentView(R.layout.menu_landscape);
         }
		 // Has to run after setContentView, because findViewById searches the layout just set.
		 initLayout();
	}

	public void initLayout() {
		btnTahajjudSalat = (Button) findViewById(R.id.btn_tahajjud_salat);
		btnAboutThisApp = (Button) findViewById(R.id.btn_about_this_app);
		btnHowToUseApp = (Button) findViewById(R.id.btn_how_to_use_app);
		btnAboutAli = (Button) findViewById(R.id.btn_about_ali);
		btnContactUs = (Button) findViewById(R.id.btn_contact_us);
		btnDownload = (Button) findViewById(R.id.btn_download);
		btnAboutTahajjud = (Button) findViewById(R.id.btn_about_tahajjud);
		// Passing this requires the activity to be a View.OnClickListener; onClick below handles
		// all seven ids.
		btnTahajjudSalat.setOnClickListener(this);
		btnAboutThisApp.setOnClickListener(this);
		btnHowToUseApp.setOnClickListener(this);
		btnAboutAli.setOnClickListener(this);
		btnContactUs.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		btnAboutTahajjud.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case starts a new activity without finishing the menu, so Back returns here.
		switch (v.getId()) {
		case R.id.btn_tahajjud_salat:
			startActivity(new Intent(MenuActivity.this, QuestionTimeActivity.class));
			break;
		case R.id.btn_about_this_app:
			startActivity(new Intent(MenuActivity.this, AboutThisAppActivity.class));
			break;
		case R.id.btn_about_tahajjud:
			startActivity(new Intent(MenuActivity.this, AboutTahajjudActivity.class));
			break;
		case R.id.btn_how_to_use_app:
			startActivity(new Intent(MenuActivity.this, HowToUserThisAppActivity.class));
			break;
		case R.id.btn_about_ali:
			startActivity(new Intent(MenuActivity.this, AboutALIActivity.class));
			break;
		case R.id.btn_contact_us:
			startActivity(new Intent(MenuActivity.this, ContactUsActivity.class));
			break;
		case R.id.btn_download:
			startActivity(new Intent(MenuActivity.this, DownloadActivity.class));
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
