/*
 * Shows one step of the prayer guide as a screen of text, with audio, a bookmark and a tap
 * counter. onCreate picks a layout for the orientation, reads a category id and a list index from
 * the launching intent, and resolves the detail id at that index. It then calls initLayout, which
 * binds the buttons, loads the Details record and adds the text views. onClick dispatches every
 * registered button by view id, including Continue, which opens Screen11. The counter is kept on
 * the Details object, which Done hands to updateBookMarkByDetail, and playback state sits in two
 * static fields shared by all instances of this class.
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

public class Screen10 extends BaseActivity {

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
	 * Static, so every Screen10 instance sees the same player. Each release in this class is
	 * followed by setting this to null, so a released player is not left here.
	 */
	private static MediaPlayer mp;
	/**
	 * Set only after start() is seen playing, and cleared on completion, on stop and in onDestroy.
	 * The audio tap reads it first, so while it is true a tap stops playback instead of building a
	 * second player.
	 */
	private static boolean isPlay;
	/**
	 * Root of external storage; audio files are looked up under its my_downloads folder.
	 */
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
		// The layout is chosen once per creation; if rotation recreates the activity, this runs
		// again and picks the other file.
		int orientation = this.getResources().getConfiguration().orientation;
        // Portrait or landscape layout
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// The extra named DETAIL_ID carries a category id, not a detail id; Continue passes it on
		// under the same key.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		
		// index must lie inside this list, or get throws IndexOutOfBoundsException; for example,
		// index 17 needs at least 18 entries in the category.
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		detailId = detailList.get(index).getId();
	
		// initLayout assigns both details and count, so it must run before the next line reads
		// them.
		initLayout();
		
		count.setText(String.valueOf(details.getCount()));
	}

	/**
	 * Binds views and click listeners, loads the Details record for detailId and shows its name.
	 * It then appends text views to the content column in reading order: an instruction line, then
	 * four Arabic lines, each followed by its English translation.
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
		
		// Fetched by id rather than taken from detailList; the bookmark, counter and audio actions
		// all work on this object.
		details = databaseUtils.getDetailById(detailId);
		
		tvTitle.setText(details.getName());
		
		content = (LinearLayout) findViewById(R.id.content);
		
		// One params object is shared by every added view: full width, wrapped height, 5 px above
		// and below.
		LinearLayout.LayoutParams param =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);
		
		// Instruction and translation lines use the transliteration font at 17 sp; Arabic lines
		// use the Quran font at 30 sp, bold and centred. Each view loads its typeface from assets
		// itself.
		TextView tvNumber1 = new TextView(this);
		tvNumber1.setText("11)\tIt is recommended to say the following Du\u2018a attributed to Ameerul Mu\u2019mineen (a):");
		tvNumber1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tvNumber1.setTextColor(Color.parseColor("#000000"));
		tvNumber1.setTextSize(17);
		content.addView(tvNumber1, param);
		
		TextView tvArabic1 = new TextView(this);
		tvArabic1.setText("\u0631\u064e\u0628\u0651\u0650 \u0627\u064e\u0633\u064e\u0623\u062a\u064f \u0648\u064e\u0638\u064e\u0644\u064e\u0645\u0652\u062a\u064f \u0646\u064e\u0641\u0652\u0633\u0650\u064a\u0652\u060c \u0648\u064e\u0628\u0650\u0626\u0652\u0633\u064e \u0645\u064e\u0627 \u0635\u064e\u0646\u064e\u0639\u0652\u062a\u064f\u060c");
		tvArabic1.setTextColor(Color.parseColor("#000000"));
		tvArabic1.setTextSize(30);
		tvArabic1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tvArabic1.setGravity(Gravity.CENTER);
		content.addView(tvArabic1, param);
		
		TextView tvTranslation1 = new TextView(this);
		tvTranslation1.setText("My Lord! I have done evil and wronged myself, and how bad is what I have done.");
		tvTranslation1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tvTranslation1.setTextColor(Color.parseColor("#000000"));
		tvTranslation1.setTextSize(17);
		content.addView(tvTranslation1, param);
		
		TextView tvArabic2 = new TextView(this);
		tvArabic2.setText(" \u0648\u064e\u0647\u0630\u0650\u0647\u0650 \u064a\u064e\u062f\u0627\u064e\u064a\u064e \u062c\u064e\u0632\u064e\u0627\u0621\u064b \u0628\u0650\u0645\u064e\u0627 \u0643\u064e\u0633\u064e\u0628\u062a\u064f\u060c \u0648\u064e\u0647\u0630\u0650\u0647\u0650 \u0631\u064e\u0642\u064e\u0628\u064e\u062a\u0650\u064a\u0652 \u062e\u064e\u0627\u0636\u0650\u0639\u064e\u0629\u064c ");
		tvArabic2.setTextColor(Color.parseColor("#000000"));
		tvArabic2.setTextSize(30);
		tvArabic2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tvArabic2.setGravity(Gravity.CENTER);
		content.addView(tvArabic2, param);
		
		TextView tvTranslation2 = new TextView(this);
		tvTranslation2.setText("These are my hands deserving retribution for what they have done. And this is my neck humbled");
		tvTranslation2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tvTranslation2.setTextColor(Color.parseColor("#000000"));
		tvTranslation2.setTextSize(17);
		content.addView(tvTranslation2, param);
		
		TextView tvArabic3 = new TextView(this);
		tvArabic3.setText("\u0644\u0650\u0645\u064e\u0627 \u0627\u064e\u062a\u064e\u064a\u0652\u062a\u064f\u060c \u0648\u064e\u0647\u064e\u0627 \u0627\u064e\u0646\u0627 \u0630\u064e\u0627 \u0628\u064e\u064a\u0646\u064e \u064a\u064e\u062f\u064e\u064a\u0652\u0643\u064e\u060c \u0641\u064e\u062e\u064f\u0630\u0652  \u0644\u0650\u0646\u064e\u0641\u0652\u0633\u0650\u0643\u064e  \u0645\u0650\u0646\u0652 \u0646\u064e\u0641\u0652\u0633\u0650\u064a\u0652");
		tvArabic3.setTextColor(Color.parseColor("#000000"));
		tvArabic3.setTextSize(30);
		tvArabic3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tvArabic3.setGravity(Gravity.CENTER);
		content.addView(tvArabic3, param);
		
		TextView tvTranslation3 = new TextView(this);
		tvTranslation3.setText("On account of my deeds. Here I am, in Your presence. So, take for Yourself from me");
		tvTranslation3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tvTranslation3.setTextColor(Color.parseColor("#000000"));
		tvTranslation3.setTextSize(17);
		content.addView(tvTranslation3, param);
		
		TextView tvArabic4 = new TextView(this);
		tvArabic4.setText(" \u0627\u0644\u0631\u0651\u0650\u0636\u0627 \u062d\u064e\u062a\u0651\u0649 \u062a\u064e\u0631\u0652\u0636\u0649\u060c \u0644\u064e\u0643\u064e \u0627\u0644\u0652\u0639\u064f\u062a\u0628\u0649 \u0644\u0627\u064e \u0627\u064e\u0639\u064f\u0648\u0652\u062f\u064f");
		tvArabic4.setTextColor(Color.parseColor("#000000"));
		tvArabic4.setTextSize(30);
		tvArabic4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tvArabic4.setGravity(Gravity.CENTER);
		content.addView(tvArabic4, param);
		
		TextView tvTranslation4 = new TextView(this);
		tvTranslation4.setText("The acceptance (of deeds), until You are pleased (with them). I (promise that I) will not return to (my sin).");
		tvTranslation4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tvTranslation4.setTextColor(Color.parseColor("#000000"));
		tvTranslation4.setTextSize(17);
		content.addView(tvTranslation4, param);
	}

	/**
	 * Handles the buttons registered in initLayout; a tap on a view whose id has no case here does
	 * nothing.
	 */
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
			// With the flag clear, a new player is built and started; with it set, the player is
			// stopped and freed, but only if it exists and is still playing.
			if (!isPlay) {
				// Play audio file
				mp = new MediaPlayer();
				// The Download record named by the detail's downloadId supplies the file name; the
				// path is the storage root, then /my_downloads/, then that name.
				Download d = databaseUtils.getDownloadById(details.getDownloadId());
				try {
					// Set the Audio File Location
					mp.setDataSource(rootDir + "/my_downloads/" + d.getFileName());
					mp.setVolume(1, 1);
					// prepare() is synchronous, so loading happens on the UI thread before
					// start(); any failure here jumps to the catch.
					mp.prepare(); // prepare
					mp.start(); // start Media Player
					if (mp.isPlaying()) {
						isPlay = true;
					}
					// On natural end the listener clears the flag and frees the player, so the
					// next tap starts from the beginning.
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
			Intent next = new Intent(this, Screen11.class);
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
			// Swaps the plain panel for the counter panel; Done swaps them back.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
		    break;
		case R.id.btn_add:
			// Changes only the in-memory count; for example, 4 becomes 5 and the count button
			// shows "5".
			details.setCount(details.getCount() + 1);
			count.setText(String.valueOf(details.getCount()));
		    break;
		case R.id.btn_reset:
			// Sets zero in memory only, like add; nothing is written here.
			details.setCount(0);
			count.setText("0");
		    break;
		case R.id.done:
			// Done passes details with its current count to updateBookMarkByDetail, ignores the
			// return value and restores the plain panel.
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
