/*
 * Shows the step that follows Screen10, with the same flow: an orientation-chosen layout, a
 * category id and index from the intent, a Details record loaded by the resolved id, and text
 * views added in order. Its content is one instruction line, a single Arabic line and a long
 * translation. onClick handles the same buttons as Screen10, except that Continue opens Screen12.
 * The static player and flag belong to this class alone, so a player started from Screen10 is
 * neither seen nor stopped by this screen's audio button.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.ui.MenuActivity;

public class Screen11 extends BaseActivity {

	private Button btnList;
	private Button btnAudio;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnSearch;
	private Button btnBack;
	private Button btnNext;
	private Button btnContinue;
	private Button btnExit;
	private Button btnCounter;
	private LinearLayout content;

	private int categoryId;
	private int detailId;
	private int index;
	private Details details;
	private List<Details> detailList;
	
	private TextView tvTitle;
	
	/**
	 * Shared by all Screen11 instances but separate from Screen10's fields of the same name; every
	 * release here is followed by setting it to null.
	 */
	private static MediaPlayer mp;
	/**
	 * True only while this class's player was seen playing; the audio tap reads it to choose
	 * between starting and stopping.
	 */
	private static boolean isPlay;
	private File rootDir = Environment.getExternalStorageDirectory();
	
	private LinearLayout layoutCounter;
	private LinearLayout layoutNoCountter;
	private Button btnDone;
	private Button btnAdd;
	private Button btnReset;
	private Button count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int orientation = this.getResources().getConfiguration().orientation;
        // Portrait or landscape layout
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// The DETAIL_ID extra holds a category id; Screen10 sends 17 as the index, so this
		// category needs at least 18 details or get throws.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		detailId = detailList.get(index).getId();
	
		// Must come before the next line, because initLayout is what assigns details and count.
		initLayout();
		
		count.setText(String.valueOf(details.getCount()));
	}

	/**
	 * Binds views and listeners, loads the Details record and shows its name, then appends the
	 * instruction, the Arabic line and the translation to the content column.
	 */
	public void initLayout() {
		btnList = (Button) findViewById(R.id.btn_list);
		btnList.setOnClickListener(this);
		
		btnAudio = (Button) findViewById(R.id.btn_audio);
		btnBookMark = (Button) findViewById(R.id.btn_bookmark);
		btnBookMarkList = (Button) findViewById(R.id.btn_bookmark_list);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnNext = (Button) findViewById(R.id.next);
		btnContinue = (Button) findViewById(R.id.btn_continue);
		btnExit = (Button) findViewById(R.id.btn_exit);
		btnCounter = (Button) findViewById(R.id.btn_time);
		btnCounter.setOnClickListener(this);
		layoutCounter = (LinearLayout) findViewById(R.id.layout_count);
		layoutNoCountter =  (LinearLayout) findViewById(R.id.layout_no_count);
		btnDone = (Button) findViewById(R.id.done);
		btnDone.setOnClickListener(this);
		
		btnAdd = (Button) findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(this);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnReset.setOnClickListener(this);
		count = (Button) findViewById(R.id.count);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		btnContinue.setOnClickListener(this);
		btnAudio.setOnClickListener(this);
		btnBookMark.setOnClickListener(this);
		btnBookMarkList.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		
		details = databaseUtils.getDetailById(detailId);
		
		tvTitle.setText(details.getName());
		
		content = (LinearLayout) findViewById(R.id.content);
		
		// Full width, wrapped height and 5 px margins above and below, shared by all three added
		// views.
		LinearLayout.LayoutParams param =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);
		
		TextView tvNumber1 = new TextView(this);
		tvNumber1.setText("12)\tThen say 300 times: ");
		tvNumber1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tvNumber1.setTextColor(Color.parseColor("#000000"));
		tvNumber1.setTextSize(17);
		content.addView(tvNumber1, param);
		
		// Arabic uses the Quran font at 30 sp, bold and centred; the other two lines use the
		// transliteration font at 17 sp.
		TextView tvArabic = new TextView(this);
		tvArabic.setText("\u0627\u064e\u0644\u0652\u0639\u064e\u0641\u0652\u0648\u064e");
		tvArabic.setTextColor(Color.parseColor("#000000"));
		tvArabic.setTextSize(30);
		tvArabic.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tvArabic.setGravity(Gravity.CENTER);
		content.addView(tvArabic, param);
		
		TextView tvTranslation = new TextView(this);
		tvTranslation.setText("- (al-\u2018afwa) \u2018I ask for pardon\u2019, with utmost humility as was the practice of Imam Zaynul ~Abidin \uf041. Try your level best to cry and weep, showing remorse for disobeying Allah and for inability to worship Him, the way He deserves");
		tvTranslation.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tvTranslation.setTextColor(Color.parseColor("#000000"));
		tvTranslation.setTextSize(17);
		content.addView(tvTranslation, param);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Back
			finish();
			break;
		case R.id.btn_bookmark:
			// Bookmark
			int i = databaseUtils.updateBookMarkByDetail(details);
			if (1 == i) {
				showDialog("Marked as Bookmark",
						"This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
			} else {
				showDialog("Marked as Bookmark",
						"This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			}
			break;
		case R.id.btn_bookmark_list:
			// List BookMark
			Intent bookmark = new Intent(this, BookMarkListActivity.class);
			startActivity(bookmark);
			break;
		case R.id.btn_audio:
			// With the flag clear, a new player is built; otherwise the tap stops and frees the
			// player if it is still playing.
			if (!isPlay) {
				// Play audio file
				mp = new MediaPlayer();
				Download d = databaseUtils.getDownloadById(details.getDownloadId());
				try {
					// Set the Audio File Location
					mp.setDataSource(rootDir + "/my_downloads/" + d.getFileName());
					mp.setVolume(1, 1);
					// Synchronous prepare; any failure up to setting the listener goes to the
					// catch, which frees the player and shows the error dialog.
					mp.prepare(); // prepare
					mp.start(); // start Media Player
					if (mp.isPlaying()) {
						isPlay = true;
					}
					// On natural end, clears the flag and frees the player so the next tap starts
					// again.
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer ar0) {
							isPlay = false;
							ar0.release();
							mp = null;
						}
					});
				} catch (final Exception e) {
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else if( mp != null && mp.isPlaying()){
				mp.stop();
				mp.release();
				mp = null;
				isPlay = false;
			}
			break;
		case R.id.btn_search:
			// Search
			Intent search = new Intent(this, SearchActivity.class);
			startActivity(search);
			break;
		case R.id.btn_continue:
			// Continue
			Intent next = new Intent(this, Screen12.class);
			next.putExtra("DETAIL_ID", categoryId);
			next.putExtra("INDEX", 17);
			startActivity(next);
			break;
		case R.id.btn_exit:
			// Exit
			Intent menu = new Intent(this, MenuActivity.class);
			startActivity(menu);
			finish();
			break;
		case R.id.btn_list:
			Intent list = new Intent(this, NameOfBeliverList.class);
			startActivity(list);
			break;
		case R.id.btn_time:
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
		    break;
		case R.id.btn_add:
			// Counts only in memory until Done; for example, 299 becomes 300 and the count button
			// shows "300".
			details.setCount(details.getCount() + 1);
			count.setText(String.valueOf(details.getCount()));
		    break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
		    break;
		case R.id.done:
			// Hands details with its current count to updateBookMarkByDetail, ignores the return
			// value and restores the plain panel.
			databaseUtils.updateBookMarkByDetail(details);
			layoutNoCountter.setVisibility(View.VISIBLE);
			layoutCounter.setVisibility(View.GONE);
		    break;
		}
	}

	/**
	 * Leaving the screen frees the shared player and clears the flag, so the audio stops with
	 * the screen and the next tap starts it anew.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
			mp = null;
		}
		isPlay = false;
	}
}
