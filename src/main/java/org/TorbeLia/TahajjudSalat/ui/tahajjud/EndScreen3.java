/*
 * One step of a guided prayer sequence: the screen picks a detail record from a category list by
 * the position it is handed, shows that record's name over a fixed instruction, Arabic line and
 * translation, and offers audio, bookmarking, a tap counter and navigation. onCreate loads the
 * list, initLayout fetches the record and builds the views, and onClick sends every button through
 * one switch. The audio player and its flag are shared across instances and cleared by the
 * completion listener, by the stop branch or by onDestroy. The counter lives on the in-memory
 * record until Done hands it back to the database helper.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.ui.MenuActivity;

public class EndScreen3 extends BaseActivity {

	private int categoryId;
	private Button btnList, btnAudio, btnBookMark, btnBookMarkList, btnSearch,
			btnBack, btnNext, btnContinue, btnExit, btnCounter, btnDone,
			btnAdd, btnReset,count;
	/**
	 * Audio files are looked up under this root in a my_downloads folder, by the file name stored
	 * on the download row.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();

	/**
	 * index is a position in detailList; detailId is the id of the record at that position, which
	 * initLayout then fetches again by id.
	 */
	private int index, detailId;
	private List<Details> detailList;
	/**
	 * This flag is static, as the player in mp is, so every instance of this screen shares both.
	 */
	private static boolean isPlay = false;
	private static MediaPlayer mp;
	private TextView tvTitle;
	private Details details;
	private LinearLayout layoutCounter,layoutNoCountter;
	private LinearLayout content;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any orientation but portrait gets the landscape layout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else
			setContentView(R.layout.less_than_5_minutes_landscape);
		// The DETAIL_ID extra carries a category id, not a detail id; both extras default to 0
		// when absent.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);

		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// index must be inside the list, or get throws and the screen fails to open.
		detailId = detailList.get(index).getId();
		initLayout();
		// This must come after initLayout, which both assigns details and finds the count button.
		count.setText(details.getCount()+"");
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
		btnCounter = (Button) findViewById(R.id.btn_time);
		btnCounter.setOnClickListener(this);
		layoutCounter = (LinearLayout) findViewById(R.id.layout_count);
		layoutNoCountter = (LinearLayout) findViewById(R.id.layout_no_count);
		btnDone = (Button) findViewById(R.id.done);		
		btnDone.setOnClickListener(this);
		btnAdd = (Button) findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(this);
		btnReset =(Button) findViewById(R.id.btn_reset);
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

		// details is the object the bookmark, counter and Done branches all change, so they share
		// one instance.
		details = databaseUtils.getDetailById(detailId);

		tvTitle.setText(details.getName());
		
		content = (LinearLayout) findViewById(R.id.content);
		// One params object with 5-pixel top and bottom margins is reused for all three added text
		// views.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 5);
		TextView tv = new TextView(this);
		tv.setText("vi) Go to sajdah again recite 5 times:");
		tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, params);
		TextView tv1 = new TextView(this);
		tv1.setText("سُبُّوحٌ قدُّوْسٌ رَبُّ الْمَلاَئِكَةِ وَالرُّوْحِ");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER);
		content.addView(tv1, params);

		TextView tv2 = new TextView(this);
		tv2.setText("Glorified and Holy is the Lord and Cherisher of the angels and the Spirit");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, params);

		
	}

	@Override
	public void onClick(View v) {
		int result;
		switch (v.getId()) {
		case R.id.btn_list:
			startActivity(new Intent(this, NameOfBeliverList.class));
			break;
		case R.id.btn_audio:
			// Taps toggle playback: a new player is built only while the shared flag is false,
			// otherwise the current one is stopped.
			if (!isPlay) {
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details
						.getDownloadId());
				try {
					// With a file name of a.mp3 the path becomes the storage root followed by
					// /my_downloads/a.mp3.
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1, 1);
					mp.prepare();
					mp.start();

					// The flag is set only if start really began playback, so a failed start
					// leaves the next tap trying again.
					if (mp.isPlaying()) {
						isPlay = true;
					}

					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							// The listener's parameter hides the static field, so the field is
							// cleared through the class name after the finished player is
							// released.
							EndScreen3.mp = null;

						}
					});
				} catch (Exception e) {
					// Any failure in setup releases the half-built player and clears the field
					// before the error dialog, so the next tap starts clean.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
				// If the flag is set but nothing is playing, this branch does nothing and the flag
				// stays true.
				if (mp != null && mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
					isPlay = false;
				}
			}
			break;
		case R.id.btn_bookmark:
			result = databaseUtils.updateBookMarkByDetail(details);
			// A result of 1 gives the newly-marked message; any other value gives the
			// already-marked one.
			if (1 == result) {
				showDialog(
						"Marked as Bookmark",
						"This page was marked as Bookmark. You can access it from under"
								+ "\"Bookmark\"" + " menu");
			} else {
				showDialog(
						"Marked as Bookmark",
						"This page was already as Bookmark. You can access it from under"
								+ "\"Bookmark\"" + " menu");
			}
			break;
		case R.id.btn_bookmark_list:
			startActivity(new Intent(this, BookMarkListActivity.class));
			break;
		case R.id.btn_search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_continue:
			Intent intent = new Intent(this, EndScreen4.class);
			intent.putExtra("DETAIL_ID", categoryId);
			// The next screen always gets the same category id and a fixed index, whatever index
			// this screen was opened with.
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			Intent menu = new Intent(this, MenuActivity.class);
			startActivity(menu);
			// Finishing after starting the menu removes this screen from the back stack.
			finish();
			break;
		case R.id.btn_time:
			// Counter and no-counter panels are swapped; Done swaps them back.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Each tap adds one to the record's count, so three taps from 0 show 3; nothing is
			// saved until Done.
			details.setCount(details.getCount()+1);
			count.setText(details.getCount()+"");
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// The record, with its current count, is passed to the same update call the bookmark
			// button uses, and its return value is ignored here.
			databaseUtils.updateBookMarkByDetail(details);
			layoutNoCountter.setVisibility(View.VISIBLE);
			layoutCounter.setVisibility(View.GONE);
		// The Done case has no break and runs on into default, which only breaks.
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
