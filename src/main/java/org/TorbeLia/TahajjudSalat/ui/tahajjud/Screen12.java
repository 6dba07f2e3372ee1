/*
 * Shows one step of a guided prayer sequence: the chosen detail record's title, a fixed block of
 * Arabic supplication text with translation and notes built in code, and a button leading to
 * further supplications. onCreate resolves the record from the intent's category and position.
 * initLayout then binds the buttons to the single onClick dispatcher and builds the text views.
 * onClick handles bookmarking, a tap counter kept on the record, navigation to other screens, and
 * audio playback through the static player that onDestroy releases.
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

/**
 * isPlay is static, as the player is, so the audio on/off state is shared by every Screen12
 * instance until one of them is destroyed.
 */
public class Screen12 extends BaseActivity {
	private List<Details> detailList;
	private int categoryId;
	private int index;
	private int detailId;
	private Details details;
	private LinearLayout content;
	private Button btnList;
	private Button btnAudio;
	private static boolean isPlay;
	/**
	 * External storage root; audio files are looked up in its my_downloads folder.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();
	private static MediaPlayer mediaPlayer;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnSearch;
	private Button btnBack;
	private Button btnNext;
	private Button btnContinue;
	private Button btnExit;
	private TextView tvTitle;
	private Button btnCounter;
	private Button count;
	private LinearLayout layoutCounter;
	private LinearLayout layoutNoCountter;
	private Button btnDone;
	private Button btnAdd;
	private Button btnReset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must define every id that initLayout looks up, because the views found
		// there are used directly.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// The DETAIL_ID extra carries a category id, not a detail id. The record is the INDEX-th
		// entry of that category's list, so INDEX 3 picks the fourth detail. Missing extras
		// default to 0, which selects the first entry of category 0.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		detailId = detailList.get(index).getId();
		initLayout();
		// Runs after initLayout, because details is only loaded there.
		count.setText(details.getCount() + "");
	}

	/**
	 * Binds the buttons to this activity's onClick and loads details from detailId, so onCreate
	 * must set detailId first. It then appends views to content in display order: heading, Arabic
	 * text, translation, Arabic text, note, and finally the button.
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
		details = databaseUtils.getDetailById(detailId);
		tvTitle.setText(details.getName());
		content = (LinearLayout) findViewById(R.id.content);
		// Shared by all the text views: each gets full width and 5-pixel top and bottom margins.
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 5);
		TextView tvHeading = new TextView(this);
		tvHeading.setText("13)\tOnce more ask for forgiveness and mercy of Allah:");
		tvHeading.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"),
				Typeface.NORMAL);
		tvHeading.setTextColor(Color.parseColor("#000000"));
		tvHeading.setTextSize(17);
		content.addView(tvHeading, params);

		TextView tvArabicDua = new TextView(this);
		tvArabicDua.setText("\u0631\u064e\u0628\u0651\u0650 \u0627\u063a\u0652\u0641\u0650\u0631\u0652 \u0644\u0650\u064a\u060c \u0648\u064e\u0627\u0631\u0652\u062d\u064e\u0645\u0652\u0646\u0650\u064a\u060c \u0648\u064e\u062a\u064f\u0628\u0652 \u0639\u064e\u0644\u064e\u064a\u0651\u064e\u060c");
		tvArabicDua.setTextColor(Color.parseColor("#000000"));
		tvArabicDua.setTextSize(30);
		tvArabicDua.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"),
				Typeface.BOLD);
		tvArabicDua.setGravity(Gravity.CENTER);
		content.addView(tvArabicDua, params);

		TextView tvTranslation = new TextView(this);
		tvTranslation.setText("My Lord: forgive me and have mercy on me, and turn to me clemently.");
		tvTranslation.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"),
				Typeface.NORMAL);
		tvTranslation.setTextColor(Color.parseColor("#000000"));
		tvTranslation.setTextSize(17);
		content.addView(tvTranslation, params);

		TextView tvArabicEnding = new TextView(this);
		tvArabicEnding.setText(" \u0625\u0650\u0646\u0651\u064e\u0643\u064e \u0623\u064e\u0646\u0652\u062a\u064e \u0627\u0644\u062a\u0651\u064e\u0648\u0651\u064e\u0627\u0628\u064f \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u064f");
		tvArabicEnding.setTextColor(Color.parseColor("#000000"));
		tvArabicEnding.setTextSize(30);
		tvArabicEnding.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"),
				Typeface.BOLD);
		tvArabicEnding.setGravity(Gravity.CENTER);
		content.addView(tvArabicEnding, params);

		TextView tvNote = new TextView(this);
		tvNote.setText("Surely, You are the All-clement, the All-merciful. (Q 2:128) \n\n Now go to Ruku\u2018 and say the normal dhikr. \n\n Note: Before going to ruku\u2018  if you have time, energy, humility and the eagerness to continue communicating with Allah, then you may recite one or more of the Du\u2018as in item 15, titled \u201cLong supplications in the Qunut of Witr\u201d. ");
		tvNote.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"),
				Typeface.NORMAL);
		tvNote.setTextColor(Color.parseColor("#000000"));
		tvNote.setTextSize(17);
		content.addView(tvNote, params);

		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		Button btnDuas = new Button(this);
		btnDuas.setBackgroundResource(R.drawable.btn_duas);
		btnDuas.setGravity(Gravity.CENTER);
		// Opens ShowContentActivity in the same category at position 18. Any exception from
		// starting it is swallowed, so the tap then does nothing.
		btnDuas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Screen12.this, ShowContentActivity.class);
					intent.putExtra("DETAIL_ID", categoryId);
					intent.putExtra("INDEX", 18);
					startActivity(intent);
				} catch (Exception ex) {

				}

			}
		});
		// Centres the content children, which places the wrap-content button in the middle instead
		// of at the left.
		content.setGravity(Gravity.CENTER);
		content.addView(btnDuas, buttonParams);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark:
			int result = databaseUtils.updateBookMarkByDetail(details);
			// A return of 1 is reported as newly bookmarked; any other value is reported as
			// already bookmarked.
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
			// A new player is created only while isPlay is false. isPlay becomes true only if the
			// player reports playing right after start.
			if (!isPlay) {
				mediaPlayer = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details
						.getDownloadId());
				try {
					// For example, a download file name of dua.mp3 resolves to the storage root
					// followed by /my_downloads/dua.mp3.
					mediaPlayer.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mediaPlayer.setVolume(1, 1);
					mediaPlayer.prepare();
					mediaPlayer.start();
					if (mediaPlayer.isPlaying()) {
						isPlay = true;
					}
					// When playback ends on its own, the player releases itself and clears the
					// shared fields, so the next tap starts a fresh player.
					mediaPlayer
							.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									isPlay = false;
									mp.release();
									mediaPlayer = null;
								}
							});
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.e("LOGGER", "", ex);
					// A failure in the download lookup, setup or prepare releases the partly built
					// player and clears the field before the error dialog, so no stale instance is
					// left.
					mediaPlayer.release();
					mediaPlayer = null;
					showDialogErrorPlay();
				}

			} else {
				// A second tap stops and frees the current playback. The null check covers a
				// player already cleared by completion or onDestroy.
				if (null != mediaPlayer && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
					isPlay = false;
				}
			}
			break;
		case R.id.btn_search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.btn_continue:
			// Continue opens Screen13 with the same category and position 17.
			Intent intent = new Intent(this, Screen13.class);
			intent.putExtra("DETAIL_ID", categoryId);
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			// The menu is started and this screen is finished, so back does not return here.
			startActivity(new Intent(this, MenuActivity.class));
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(this, NameOfBeliverList.class));
			break;
		case R.id.btn_time:
			// btn_time swaps the no-counter layout for the counter layout; done swaps them back.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// The count lives on details in memory, so 4 becomes 5 and the count button shows "5".
			details.setCount(details.getCount() + 1);
			count.setText(details.getCount() + "");
			break;
		case R.id.btn_reset:
			// Reset sets both the record's count and the displayed text to 0.
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// Done passes the edited details, count included, to updateBookMarkByDetail before
			// hiding the counter; the result is ignored here.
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
		// Checked for null because completion or a failed start may already have released the
		// player and cleared the field.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlay = false;
	}
}
