/*
 * Shows a short step of the passage with the same screen structure as Screen3. onCreate resolves
 * the category and index extras to a Details record. initLayout shows the record's name and three
 * lines: an English instruction, one Arabic line and its English rendering. onClick handles
 * bookmarking, the counter, audio and navigation, and Continue leads to Screen5. The player and
 * its flag are static to Screen4, apart from those of other screen classes.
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

public class Screen4 extends BaseActivity {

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
	private int categoryId;
	private int detailId;
	private int index;
	/**
	 * Static, as mp is, so the play state and the player are shared across Screen4 instances.
	 */
	private static boolean isPlay;
	/**
	 * Non-null only while a player exists; released and nulled on completion, on stop, on error
	 * and in onDestroy.
	 */
	private static MediaPlayer mp;
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		int screenOrientation = getResources().getConfiguration().orientation;
		if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// Missing extras fall back to 0; Screen3 sends its category here with index 17, so that
		// category needs at least 18 details.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// Only the id is kept from the list entry; initLayout reloads the full record by that id.
		detailId = detailList.get(index).getId();
		initLayout();
		// Must follow initLayout, which is where details gets assigned.
		count.setText(details.getCount() + "");
	}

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
		/* Counter */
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
		/* end Counter */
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
		/* add title and content */
		content = (LinearLayout) findViewById(R.id.content);
		// Full width, height wrapped to the text, 5 pixels of margin above and below, and shared
		// by all three lines.
		LayoutParams param = new LayoutParams(-1, -2);
		param.setMargins(0, 5, 0, 5);
		TextView tv = new TextView(this);
		tv.setText("5)\tThen say 7 times: ");
		AssetManager mngr2 = getAssets();
		Typeface tf2 = Typeface.createFromAsset(mngr2,"fonts/Transliteration CALIFR.TTF");
		tv.setTypeface(tf2, Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17.0f);
		content.addView(tv, param);
		TextView tv1 = new TextView(this);
		tv1.setText("\u0647\u0670\u0630\u064e\u0627 \u0645\u064e\u0642\u064e\u0627\u0645\u064f \u0627\u0644\u0652\u0639\u064e\u0627\u0626\u0650\u0630\u0650 \u0628\u0650\u0643\u064e \u0645\u0650\u0646\u064e \u0627\u0644\u0646\u0651\u064e\u0627\u0631\u0650 ");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30.0f);
		AssetManager mngr3 = getAssets();
		// The Arabic line gets this asset font in bold at size 30, centred, while both English
		// lines use the transliteration font at 17.
		Typeface tf3 = Typeface.createFromAsset(mngr3,"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF");
		tv1.setTypeface(tf3, Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER);
		content.addView(tv1, param);
		TextView tv2 = new TextView(this);
		tv2.setText("this is the state of the one who seeks refuge in You from the fire");
		AssetManager mngr4 = getAssets();
		Typeface tf4 = Typeface.createFromAsset(mngr4,"fonts/Transliteration CALIFR.TTF");
		tv2.setTypeface(tf4, Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17.0f);
		content.addView(tv2, param);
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
			// 1 gets the newly-marked wording; any other value gets the already-bookmarked
			// wording.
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
			// A false flag creates and starts a fresh player; a true flag stops and frees the
			// current one.
			if (!isPlay) {
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details
						.getDownloadId());
				try {
					// Reads from my_downloads under external storage, using the file name of the
					// Download linked to this detail.
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1.0f, 1.0f);
					mp.prepare();
					mp.start();
					// Marked as playing only when start took effect, so a player that did not
					// start lets the next tap try again.
					if (mp.isPlaying()) {
						isPlay = true;
					}
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							// Qualified with the class name because the parameter named mp hides
							// the static field.
							Screen4.mp = null;
						}
					});
				} catch (Exception e) {
					// Any failure while looking up, preparing or starting ends here; the new
					// player is released before the error dialog is shown.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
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
			// Always passes index 17 to Screen5 along with the same category.
			Intent intent = new Intent(this, Screen5.class);
			intent.putExtra("DETAIL_ID", categoryId);
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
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
			// Held only in memory until Done sends details to updateBookMarkByDetail.
			details.setCount(details.getCount() + 1);
			count.setText(details.getCount() + "");
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// The return value is not checked here; the panels simply swap back.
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
