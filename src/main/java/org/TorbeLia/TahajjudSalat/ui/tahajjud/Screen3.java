/*
 * Shows one step of a devotional passage. onCreate reads a category id and a list position from
 * the launching intent and resolves them to a Details record through databaseUtils. initLayout
 * then shows the record's name and a column of text views that alternate Arabic lines in one asset
 * font with English lines in another. All wired buttons report to onClick, which handles
 * bookmarking, audio played by a player shared statically by every instance, navigation, and a tap
 * counter kept on the Details object. detailId must be set before initLayout loads details, and
 * the counter text can only be set after that.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Intent;
import android.content.res.AssetManager;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.ui.MenuActivity;

public class Screen3 extends BaseActivity {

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
	private Button btnDone;
	private Button btnAdd; 
	private Button btnReset;
	private Button count;
	private TextView tvTitle;
	private LinearLayout layoutCounter;
	private LinearLayout layoutNoCountter;
	private LinearLayout content;
	private List<Details> detailList;
	private Details details;
	/**
	 * Category id from the "DETAIL_ID" extra; it selects the detail list and is passed on
	 * unchanged to the next screen.
	 */
	private int categoryId;
	private int detailId;
	private int index;
	/**
	 * Static, as mp is, so every Screen3 instance shares the play state and the player.
	 */
	private static boolean isPlay;
	/**
	 * Null whenever no audio is loaded; cleared by the completion listener, the stop branch, the
	 * error path and onDestroy.
	 */
	private static MediaPlayer mp;
	/**
	 * Base folder for audio; onClick appends "/my_downloads/" and the file name taken from the
	 * Download record.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Portrait and landscape use separate layouts, so both must define every view id that
		// initLayout looks up.
		int screenOrientation = getResources().getConfiguration().orientation;
		if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// Both extras default to 0 when absent, giving category 0 and the first entry of its list.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// List.get throws when index is not below the list size, e.g. index 17 with only 10
		// details in the category.
		detailId = detailList.get(index).getId();
		initLayout();
		// details is assigned only inside initLayout, so this line has to stay after that call; a
		// stored count of 3 shows as "3".
		count.setText(details.getCount() + "");
	}

	/**
	 * Looks up the toolbar and counter views, registers this activity as their click listener,
	 * loads details by detailId, then appends the fixed text lines to the content container in
	 * display order.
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
		/* counter */
		btnCounter = (Button) findViewById(R.id.btn_time);
		btnCounter.setOnClickListener(this);
		layoutCounter = (LinearLayout) findViewById(R.id.layout_count);
		layoutNoCountter = (LinearLayout) findViewById(R.id.layout_no_count);
		btnDone = (Button) findViewById(R.id.done);
		btnDone.setOnClickListener(this);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(this);
		btnReset = (Button) findViewById(R.id.btn_reset);
		btnReset.setOnClickListener(this);
		count = (Button) findViewById(R.id.count);
		/* end counter */
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnContinue.setOnClickListener(this);
		btnAudio.setOnClickListener(this);
		btnBookMark.setOnClickListener(this);
		btnBookMarkList.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		// The record loaded here, not the list entry, is the one the counter and bookmark actions
		// change and pass to databaseUtils.
		details = databaseUtils.getDetailById(detailId);
		tvTitle.setText(details.getName());
		/* add title and content */
		content = (LinearLayout) findViewById(R.id.content);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each line spans the container width, is as
		// tall as its text, and has 5 pixels above and below; this one object is reused for every
		// line.
		LayoutParams param = new LayoutParams(-1, -2);
		param.setMargins(0, 5, 0, 5);
		TextView tv = new TextView(this);
		tv.setText("4)\tThen invoke blessings on the Fourteen Ma\u2018sumeen \uf047 as follows:");
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17.0f);
		content.addView(tv, param);
		TextView tv1 = new TextView(this);
		tv1.setText("\u0627\u064e\u0644\u0644\u0647\u064f\u0645\u0651\u064e \u0635\u064e\u0644\u0651\u0650 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u064e\u0639\u064e\u0644\u0650\u064a\u0651\u064d \u0648\u064e\u0641\u064e\u0627\u0637\u0650\u0645\u064e\u0629\u064e \u0648\u064e\u0627\u0644\u0652\u062d\u064e\u0633\u064e\u0646\u0650 \u0648\u064e\u0627\u0644\u0652\u062d\u064f\u0633\u064e\u064a\u0652\u0646\u0650 \u0648\u064e\u0627\u0644\u0633\u0651\u064e\u062c\u0651\u064e\u0627\u062f\u0650 \u0648\u064e\u0627\u0644\u0652\u0628\u064e\u0627\u0642\u0650\u0631\u0650");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30.0f);
		// Arabic lines are bold, size 30 and centred in this asset font; English lines are size
		// 17, and those after the heading use the transliteration font.
		AssetManager mngr2 = getAssets();
		Typeface tf2 = Typeface.createFromAsset(mngr2,"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF");
		tv1.setTypeface(tf2, Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER);
		content.addView(tv1, param);
		TextView tv2 = new TextView(this);
		tv2.setText("O Allah! Bless Muhammad, Ali, Fatima, al-Hasan, al-Husayn, al-Sajjad and al-Baqir");
		AssetManager mngr22 = getAssets();
		Typeface tf22 = Typeface.createFromAsset(mngr22,"fonts/Transliteration CALIFR.TTF");
		tv2.setTypeface(tf22, Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17.0f);
		content.addView(tv2, param);
		TextView tv3 = new TextView(this);
		tv3.setText(" \u0648\u064e\u0627\u0644\u0635\u0651\u064e\u0627\u062f\u0650\u0642\u0650 \u0648\u064e\u0627\u0644\u0652\u0643\u064e\u0627\u0638\u0650\u0645\u0650 \u0648\u064e\u0627\u0644\u0631\u0651\u0650\u0636\u064e\u0627 \u0648\u064e\u0627\u0644\u0652\u062c\u064e\u0648\u064e\u0627\u062f\u0650 \u0648\u064e\u0627\u0644\u0652\u0647\u064e\u0627\u062f\u0650 \u0648\u064e\u0627\u0644\u0652\u0639\u064e\u0633\u0652\u0643\u064e\u0631\u0650\u064a\u0651\u0650 \u0648\u064e\u0627\u0644\u0652\u062e\u064e\u0644\u064e\u0641\u0650 \u0627\u0644\u0635\u0651\u064e\u0627\u0644\u0650\u062d\u0650 \u0627\u0644\u0652\u0645\u064e\u0647\u0652\u062f\u0650\u064a\u0651\u0650\u060c");
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(30.0f);
		AssetManager mngr3 = getAssets();
		Typeface tf3 = Typeface.createFromAsset(mngr3,"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF");
		tv3.setTypeface(tf3, Typeface.BOLD);
		tv3.setGravity(Gravity.CENTER);
		content.addView(tv3, param);
		TextView tv4 = new TextView(this);
		tv4.setText("And al-Sadiq, al-Kazim, al-Ridha, al-Jawad, al-Hadi, al-\u2018Askari, and then the virtuous al-Mahdi");
		AssetManager mngr4 = getAssets();
		Typeface tf4 = Typeface.createFromAsset(mngr4,"fonts/Transliteration CALIFR.TTF");
		tv4.setTypeface(tf4, Typeface.NORMAL);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(17.0f);
		content.addView(tv4, param);
		TextView tv5 = new TextView(this);
		tv5.setText(" \u0648\u064e\u0627\u063a\u0641\u0650\u0631\u0652 \u0644\u0650\u0634\u0650\u0639\u064e\u062a\u0650\u0647\u0650\u0645\u0652 \u0648\u064e\u0623\u0646\u0652\u0635\u064e\u0627\u0631\u064e\u0647\u064f\u0645\u0652 \u0648\u064e\u062c\u064e\u0645\u0650\u064a\u0652\u0639\u064e \u0645\u064e\u0646\u0650 \u0627\u062a\u0651\u064e\u0628\u064e\u0639\u064e\u0647\u064f\u0645\u0652 \u0645\u0650\u0646\u064e \u0627\u0644\u0652\u0627\u064e\u0648\u0651\u064e\u0644\u0650\u064a\u0652\u0646\u064e \u0648\u0627\u0644\u0652\u0622\u062e\u0650\u0631\u064a\u0652\u0646\u064e");
		tv5.setTextColor(Color.parseColor("#000000"));
		tv5.setTextSize(30.0f);
		AssetManager mngr5 = getAssets();
		Typeface tf5 = Typeface.createFromAsset(mngr5,"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF");
		tv5.setTypeface(tf5, Typeface.BOLD);
		tv5.setGravity(Gravity.CENTER);
		content.addView(tv5, param);
		TextView tv6 = new TextView(this);
		tv6.setText("And forgive their Shi\u2018ahs, their helpers, and all those who follow them from the beginning to the end");
		AssetManager mngr6 = getAssets();
		Typeface tf6 = Typeface.createFromAsset(mngr6,"fonts/Transliteration CALIFR.TTF");
		tv6.setTypeface(tf6, Typeface.NORMAL);
		tv6.setTextColor(Color.parseColor("#000000"));
		tv6.setTextSize(17.0f);
		content.addView(tv6, param);

		/* end title and content */
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark:
			int result = databaseUtils.updateBookMarkByDetail(details);
			// A result of 1 shows the newly-marked text; any other value shows the already-marked
			// text under the same title.
			if (1 == result) {
				showDialog("Marked as Bookmark",
						"This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
			} else {
				showDialog("Marked as Bookmark",
						"This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			}
			break;
		case R.id.btn_bookmark_list:
			startActivity(new Intent(this, BookMarkListActivity.class));
			break;
		case R.id.btn_audio:
			if (!isPlay) {
				// Created before the try so that the catch block can release it if any later step
				// throws.
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details
						.getDownloadId());
				try {
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1.0f, 1.0f);
					// prepare is synchronous, so the file is opened and read on the UI thread
					// before start runs.
					mp.prepare();
					mp.start();
					// The flag is set only if playback actually began, so a player that did not
					// start leaves the next tap on the start branch.
					if (mp.isPlaying()) {
						isPlay = true;
					}
					// On a natural end this frees the player and resets the flag, so the next tap
					// starts playback again.
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							// The listener's parameter hides the static field, so the class name
							// is needed to clear the field itself.
							Screen3.mp = null;
						}
					});
				} catch (Exception e) {
					// Any exception from the lookup result, setDataSource, prepare or start lands
					// here: the player is released and cleared, the flag stays false, and an error
					// dialog is shown.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
				// Stops only when a player exists and is playing; otherwise the tap does nothing
				// and the flag keeps its value.
				if (null != mp && mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
					isPlay = false;
				}
			}
			break;
		case R.id.btn_search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.btn_continue:
			// Continue always opens Screen4 with this category and a fixed index of 17, whatever
			// this screen's own index was.
			Intent intent = new Intent(this, Screen4.class);
			intent.putExtra("DETAIL_ID", categoryId);
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			// Finishing after starting the menu keeps Back from returning here, and onDestroy then
			// frees any audio.
			startActivity(new Intent(this, MenuActivity.class));
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(this, NameOfBeliverList.class));
			break;
		case R.id.btn_time:
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// The count lives only on details until Done; a count of 3 becomes 4 and the button
			// shows "4".
			details.setCount(details.getCount() + 1);
			count.setText(details.getCount() + "");
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// Passes details with its current count to updateBookMarkByDetail, ignoring the
			// result, then swaps the panels back.
			databaseUtils.updateBookMarkByDetail(details);
			layoutNoCountter.setVisibility(View.VISIBLE);
			layoutCounter.setVisibility(View.GONE);
			break;
		default:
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
