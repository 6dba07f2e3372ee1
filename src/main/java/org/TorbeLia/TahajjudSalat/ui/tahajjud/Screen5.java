/*
 * Shows one numbered step of a guided devotional sequence: it loads a detail record chosen by
 * category and list position, fills the content area with fixed instruction text, and wires a
 * toolbar of navigation, bookmark, audio and counter buttons. onCreate must resolve the detail id
 * before initLayout runs, because initLayout fetches the Details object that onClick later reads
 * and changes. Audio uses one static MediaPlayer and flag shared by every instance of this class,
 * and onDestroy releases them. Counter taps change the count only in memory until the done button
 * writes it back, and the continue button hands the same category on to Screen6.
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

public class Screen5 extends BaseActivity {
	private LinearLayout content;
	private Button btnList, btnAudio, btnBookMark, btnBookMarkList, btnSearch,
			btnBack, btnNext, btnExit, btnContinue, btnCounter, btnReset,
			btnAdd, count, btnDone;
	/**
	 * categoryId selects the list of details, and index picks one entry from it; detailId is the
	 * id of that entry.
	 */
	private int detailId, index, categoryId;
	private Details details;
	private TextView tvTitle;
	private List<Details> detailList;
	/**
	 * Static, so every instance of this activity sees the same player and flag; the audio toggle
	 * relies on them to decide between start and stop.
	 */
	private static boolean isPlay = false;
	private static MediaPlayer mp;
	private LinearLayout layoutCounter, layoutNoCountter;
	/**
	 * Base directory for audio files; each file name from the download record is appended under
	 * its my_downloads folder.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// The DETAIL_ID extra carries a category id, not a detail id; a missing extra falls back
		// to 0.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// An index past the end of the category's list throws here. For example, the index 17 that
		// continue buttons send picks the 18th entry.
		detailId = detailList.get(index).getId();
		initLayout();
		// Must follow initLayout, which is where details is assigned.
		count.setText(details.getCount() + "");

	}

	/**
	 * Initialize the buttons, the counter and the page content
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
		layoutNoCountter = (LinearLayout) findViewById(R.id.layout_no_count);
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
		// Second lookup, by the id taken from the list, gives the record the counter and bookmark
		// actions work on.
		details = databaseUtils.getDetailById(detailId);
		tvTitle.setText(details.getName());
		content = (LinearLayout) findViewById(R.id.content);
		// Full width, wrapped height and 5 px above and below; this one params object is passed to
		// every view added below.
		LayoutParams param = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);
		
		// Views alternate between a step instruction or translation at 17 sp in the
		// transliteration font and an escaped text line at 30 sp, bold and centred in the second
		// asset font.
		TextView tv = new TextView(this);
		tv.setText("6)\tNow plead 7 times for forgiveness for all the wrongs, sins and offenses");
		tv.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, param);
		
		TextView tv1 = new TextView(this);
		tv1.setText("\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0651\u0670\u0647\u064e \u0627\u0644\u0651\u064e\u0630\u0650\u064a \u0644\u0627\u064e \u0627\u0650\u0644\u0670\u0647\u064e \u0627\u0650\u0644\u0627\u0651\u064e \u0647\u064f\u0648\u064e \u0627\u0644\u0652\u062d\u064e\u064a\u0651\u064f  \u0627\u0644\u0652\u0642\u064e\u064a\u0651\u064f\u0648\u0645\u064f");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		content.addView(tv1, param);
		
		TextView tv2 = new TextView(this);
		tv2.setText("I seek forgiveness of Allah, He Who \u2013 there is no god except Him \u2013 is the Living One, the All-sustainer (Q 2:255),");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, param);
		
		TextView tv3 = new TextView(this);
		tv3.setText("\u0644\u0650\u062c\u064e\u0645\u0650\u064a\u0652\u0639\u0650 \u0638\u064f\u0644\u0652\u0645\u0650\u064a \u0648\u064e\u062c\u064f\u0631\u0652\u0645\u0650\u064a\u060c \u0648\u064e\u0625\u0650\u0633\u0652\u0631\u064e\u0627\u0641\u0650\u064a \u0639\u064e\u0644\u0649\u0670 \u0646\u064e\u0641\u0652\u0633\u0650\u064a\u060c \u0648\u064e\u0623\u064e\u062a\u064f\u0648\u0652\u0628\u064f \u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650");
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(30);
		tv3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv3.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
		content.addView(tv3, param);
		
		TextView tv4 = new TextView(this);
		tv4.setText("For all my wrong doings and my sins, and for my excesses against my soul, and I turn (repentant) to Him");
		tv4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(17);
		content.addView(tv4, param);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_bookmark:
			// 1 means the page was newly bookmarked, otherwise it already was
			int result = databaseUtils.updateBookMarkByDetail(details);
			if (1 == result) {
				showDialog("Marked as Bookmark",
						"This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
			} else {
				showDialog("Marked as Bookmark",
						"This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			}
			break;
		case R.id.btn_bookmark_list:
			Intent intent = new Intent(this, BookMarkListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_audio:
			// The flag decides the action: when false a new player is built and started, otherwise
			// a playing player is stopped.
			if (!isPlay) {
				mp = new MediaPlayer();
				Download download = databaseUtils
						.getDownloadById(details.getDownloadId());
				try {
					// With a file name of a.mp3 this becomes the external storage root followed by
					// /my_downloads/a.mp3.
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1, 1);
					// Synchronous prepare blocks until the file is ready; start before it would
					// fail.
					mp.prepare();
					mp.start();
					// The flag is set only if playback really began, so a start that produced no
					// sound leaves the next tap free to try again.
					if (mp.isPlaying()) {
						isPlay = true;
					}
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer player) {
							// On natural end the player frees itself and clears the shared
							// reference, so the next tap builds a fresh one.
							isPlay = false;
							player.release();
							mp = null;
						}
					});
				} catch (Exception e) {
					// Any failure in data source, prepare or start lands here; the player is
					// released and cleared before the error dialog so none is left half set up.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
				// With the flag set but the player gone or no longer playing, the tap does
				// nothing.
				if (mp != null && mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
					isPlay = false;
				}
			}
			break;
		case R.id.btn_search:
			Intent search = new Intent(this, SearchActivity.class);
			startActivity(search);
			break;
		case R.id.btn_continue:
			Intent next = new Intent(this, Screen6.class);
			// The category goes under the DETAIL_ID key that Screen6 reads, with fixed index 17
			// choosing its entry.
			next.putExtra("DETAIL_ID", categoryId);
			next.putExtra("INDEX", 17);
			startActivity(next);
			break;
		case R.id.btn_exit:
			// Opens the menu and closes this screen, rather than only going back as the back
			// button does.
			startActivity(new Intent(this, MenuActivity.class));
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(this, NameOfBeliverList.class));
			break;
		case R.id.btn_time:
			// Swaps the normal panel for the counter panel; done swaps them back.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Changes only the in-memory record, with no upper limit.
			details.setCount(details.getCount() + 1);
			count.setText(details.getCount() + "");
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// The count reaches storage only here, through the same update call the bookmark
			// button uses; its result is ignored.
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
		// As the player is static, destroying any instance of this class releases audio started by
		// another.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		isPlay = false;
	}
}
