/*
 * Shows one entry of a category as a fixed prayer text under a title loaded from the database, and
 * handles a row of buttons. onCreate reads the category and position from the intent and finds the
 * entry's id in the category's list. initLayout then binds every button to onClick, loads the
 * entry and builds the text rows. onClick handles navigation, bookmarking, a tap counter that
 * lives on the details object until done, and audio playback. The player and its playing flag are
 * static, so all instances share them, and onDestroy releases them.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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

public class Screen2 extends BaseActivity {

	private TextView tvTitle;
	private Button btnContinue, btnBookMark, btnBookMarkList, btnList,
			btnSearch, btnBack, btnNext, btnExit, btnAudio, btnCounter, btnDone,
			btnAdd, btnReset;
	private LinearLayout content;

	/**
	 * categoryId and index come from the intent; detailId is the id of the entry at position index
	 * in that category's list.
	 */
	private int detailId, categoryId, index;
	private Details details;
	private static MediaPlayer mp;
	/**
	 * Base directory for audio files; the audio case appends my_downloads and the download
	 * record's file name to it.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();
	/**
	 * Static, as mp is, so the flag and the player are shared by every Screen2 instance.
	 */
	private static boolean isPlay = false;
	private List<Details> detailList;
	/**
	 * Two alternative panels: the time button shows the counter panel, and done switches back to
	 * the other one.
	 */
	private LinearLayout layoutCounter, layoutNoCountter;
	/**
	 * Shows the current count held in details; onCreate sets it, and add and reset rewrite it.
	 */
	private Button count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks the layout by the current orientation; both layouts must hold the same view ids,
		// since initLayout uses each looked-up view without a null check.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// The value under the DETAIL_ID extra is used as the category id; a missing extra gives 0,
		// and so does a missing INDEX.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);

		// index must be a valid position in this list or get throws; for example, index 2 takes
		// the id of the third entry.
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		detailId = detailList.get(index).getId();

		// initLayout assigns both details and count, so the counter text can only be set after it
		// returns.
		initLayout();

		count.setText(details.getCount() + "");
	}

	/**
	 * Binds the views and listeners, loads details by detailId for the title, then appends the
	 * text rows to content in display order.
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

		// Needs detailId set by onCreate first; the name becomes the title, and the same object
		// later carries the counter.
		details = databaseUtils.getDetailById(detailId);
		tvTitle.setText(details.getName());

		content = (LinearLayout) findViewById(R.id.content);
		// One params object is shared by every row: full width, height of its text, and 5 pixels
		// of margin above and below.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);

		// 3
		TextView tv = new TextView(this);
		// English rows use the transliteration font, black, at 17 sp with default gravity.
		tv.setText("3)\tAccording to Shaykh al-Saduq, the Holy Prophet \uf039 used to recite the following Du\u2018a in the Qunut of his Witr. Imam al-Hasan al-Mujtaba \uf041 said that the Prophet taught us this supplication.");
		// Each row loads its typeface from assets again; createFromAsset throws if the asset path,
		// including its space, does not match a file.
		tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, param);

		// Arabic rows use the Quran font in bold at 30 sp, centred; each is followed by its
		// English row, so the add order keeps the pairs together.
		TextView tv1 = new TextView(this);
		tv1.setText("\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f\u0645\u0651\u064e \u0627\u0647\u0652\u062f\u0650\u0646\u0650\u064a \u0641\u0650\u064a\u0645\u064e\u0646\u0652 \u0647\u064e\u062f\u064e\u064a\u0652\u062a\u064e\u060c \u0648\u064e\u0639\u064e\u0627\u0641\u0650\u0646\u0650\u064a \u0641\u0650\u064a\u0645\u064e\u0646\u0652 \u0639\u064e\u0627\u0641\u064e\u064a\u0652\u062a\u064e");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER);
		content.addView(tv1, param);

		TextView tv2 = new TextView(this);
		tv2.setText("Oh Allah, Guide me among those whom You have guided, and make me well among those whom You have given well-being;");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, param);

		TextView tv3 = new TextView(this);
		tv3.setText(" \u0648\u064e\u062a\u064e\u0648\u064e\u0644\u0651\u064e\u0646\u064a \u0641\u0650\u064a\u0645\u064e\u0646\u0652 \u062a\u064e\u0648\u064e\u0644\u0651\u064e\u064a\u0652\u062a\u064e\u060c \u0648\u064e\u0628\u064e\u0627\u0631\u0650\u0643\u0652 \u0644\u0650\u064a \u0641\u0650\u064a\u0645\u064e\u0627 \u0623\u064e\u0639\u0652\u0637\u064e\u064a\u0652\u062a\u064e");
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(30);
		tv3.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv3.setGravity(Gravity.CENTER);
		content.addView(tv3, param);

		TextView tv4 = new TextView(this);
		tv4.setText("Take me to Your care among those whom You have taken to Your care; Bless me in what You have given me,");
		tv4.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(17);
		content.addView(tv4, param);

		TextView tv5 = new TextView(this);
		tv5.setText("\u0648\u064e\u0642\u0650\u0646\u0650\u064a \u0634\u064e\u0631\u0651\u064e \u0645\u064e\u0627 \u0642\u064e\u0636\u064e\u064a\u0652\u062a\u064e");
		tv5.setTextColor(Color.parseColor("#000000"));
		tv5.setTextSize(30);
		tv5.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv5.setGravity(Gravity.CENTER);
		content.addView(tv5, param);

		TextView tv6 = new TextView(this);
		tv6.setText("and Protect me from the evil of what You have decreed.");
		tv6.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv6.setTextColor(Color.parseColor("#000000"));
		tv6.setTextSize(17);
		content.addView(tv6, param);

		TextView tv7 = new TextView(this);
		tv7.setText("\u0641\u064e\u0625\u0650\u0646\u0651\u064e\u0643\u064e \u062a\u064e\u0642\u0652\u0636\u0650\u064a \u0648\u064e\u0644\u0627\u064e\u064a\u064f\u0642\u0652\u0636\u0649\u0670 \u0639\u064e\u0644\u064e\u064a\u0652\u0643\u064e\u060c \u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e\u0643\u064e \u0631\u064e\u0628\u0651\u064e \u0627\u0644\u0628\u064e\u064a\u0652\u062a\u0650");
		tv7.setTextColor(Color.parseColor("#000000"));
		tv7.setTextSize(30);
		tv7.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv7.setGravity(Gravity.CENTER);
		content.addView(tv7, param);

		TextView tv8 = new TextView(this);
		tv8.setText("For surely, You decree and are not decreed upon. Glory be to You, Lord of the House.");
		tv8.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv8.setTextColor(Color.parseColor("#000000"));
		tv8.setTextSize(17);
		content.addView(tv8, param);

		TextView tv9 = new TextView(this);
		tv9.setText(" \u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f\u0643\u064e \u0648\u064e\u0623\u064e\u062a\u064f\u0648\u0628\u064f \u0625\u0650\u0644\u064e\u064a\u0652\u0643\u064e\u060c \u0648\u064e\u0623\u064f\u0624\u0652\u0645\u0650\u0646\u064f \u0628\u0650\u0643\u064e \u0648\u064e\u0623\u064e\u062a\u064e\u0648\u064e\u0643\u0651\u064e\u0644\u064f \u0639\u064e\u0644\u064e\u064a\u0652\u0643\u064e");
		tv9.setTextColor(Color.parseColor("#000000"));
		tv9.setTextSize(30);
		tv9.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv9.setGravity(Gravity.CENTER);
		content.addView(tv9, param);

		TextView tv10 = new TextView(this);
		tv10.setText("I seek Your forgiveness and turn to You in repentance. I believe in You and rely upon You,");
		tv10.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv10.setTextColor(Color.parseColor("#000000"));
		tv10.setTextSize(17);
		content.addView(tv10, param);

		TextView tv11 = new TextView(this);
		tv11.setText(" \u0648\u064e\u0644\u0627\u064e\u062d\u064e\u0648\u0652\u0644\u064e \u0648\u064e\u0644\u0627\u064e\u0642\u064f\u0648\u0651\u064e\u0629\u064e \u0625\u0650\u0644\u0627\u0651\u064e \u0628\u0650\u0643\u064e \u064a\u064e\u0627\u0631\u064e\u062d\u0650\u064a\u0645\u064f");
		tv11.setTextColor(Color.parseColor("#000000"));
		tv11.setTextSize(30);
		tv11.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv11.setGravity(Gravity.CENTER);
		content.addView(tv11, param);

		TextView tv12 = new TextView(this);
		tv12.setText("And there is no power and no strength except with You, O Merciful");
		tv12.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv12.setTextColor(Color.parseColor("#000000"));
		tv12.setTextSize(17);
		// Last row; after the title, nothing in content depends on the database.
		content.addView(tv12, param);

	}

	/**
	 * Single handler for every button registered in initLayout, chosen by view id; an id with no
	 * case does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();

			break;
		case R.id.btn_bookmark:
			// A result of 1 gets the newly-bookmarked message and any other value the
			// already-bookmarked one; both dialogs use the same title.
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
			startActivity(new Intent(this, BookMarkListActivity.class));
			break;
		case R.id.btn_audio:

			// When no playback is flagged, a new player is built for the file of the entry's
			// download record.
			if (!isPlay) {
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details
						.getDownloadId());
				try {

					// The path is the external storage root, then my_downloads, then the file
					// name; prepare here is synchronous, and a missing or unreadable file makes
					// setDataSource or prepare throw into the catch below.
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());

					mp.setVolume(1, 1);
					mp.prepare();
					mp.start();
					// The flag is set only if start really began playback, so a failed start
					// leaves the next tap free to try again.
					if (mp.isPlaying()) {
						isPlay = true;
					}
					// On natural end the listener clears the flag, releases the player and clears
					// the static field; its parameter hides the field, hence the Screen2
					// qualifier.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							Screen2.mp = null;
						}
					});
				} catch (Exception e) {
					// Any failure during setup releases the partly built player, drops it and
					// shows an error dialog, leaving isPlay false.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
				// Stops only a player that is still playing. The released player is dropped, so the
				// next start builds a new one.
				if (mp != null && mp.isPlaying()) {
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
			// Opens Screen3 with the same category id under DETAIL_ID and a fixed index of 17,
			// using the same keys this screen reads in onCreate.
			Intent intent = new Intent(this, Screen3.class);
			intent.putExtra("DETAIL_ID", categoryId);
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			// Opens the menu and also finishes this screen, while back only finishes it.
			startActivity(new Intent(this, MenuActivity.class));
			finish();

			break;
		case R.id.btn_list:
			startActivity(new Intent(this, NameOfBeliverList.class));
			break;
		case R.id.btn_time:
			// Shows the counter panel and hides the other; the count itself is unchanged.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Counts in memory only: a count of 4 becomes 5 and the button shows 5; nothing is
			// passed to the database until done.
			details.setCount(details.getCount() + 1);
			count.setText(details.getCount() + "");
			break;
		case R.id.btn_reset:
			// Sets the count to 0 in memory and on screen; as with add, it is passed on only when
			// done is pressed.
			details.setCount(0);

			count.setText("0");
			break;
		case R.id.done:
			// Passes details with its changed count to updateBookMarkByDetail, ignores the result,
			// then swaps the panels back.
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
		// Cleared even when no player exists, so a new screen always starts with no playback
		// flagged.
		isPlay = false;
	}
}
