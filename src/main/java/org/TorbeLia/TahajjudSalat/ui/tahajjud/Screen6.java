/*
 * Shows the next step of the sequence with the same layout, toolbar and counter handling as
 * Screen5, but with its own instruction text and a continue button that opens Screen7. The detail
 * record is resolved from the category and index extras in onCreate, loaded in initLayout, and
 * then shared by the bookmark, audio and counter actions in onClick. The static player and flag
 * here belong to this class alone, so they are separate from those of Screen5.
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

public class Screen6 extends BaseActivity {
	private LinearLayout content;
	private Button btnList, btnAudio, btnBookMark, btnBookMarkList, btnSearch,
			btnBack, btnNext, btnExit, btnContinue, btnCounter, btnReset,
			btnAdd, count, btnDone;
	/**
	 * categoryId and index come from the launching intent; detailId is the id found at that index.
	 */
	private int detailId, index, categoryId;
	private Details details;
	private TextView tvTitle;
	private List<Details> detailList;
	/**
	 * Shared by all instances of this class; the audio button reads the flag to choose between
	 * start and stop.
	 */
	private static boolean isPlay = false;
	private static MediaPlayer mp;
	private LinearLayout layoutCounter, layoutNoCountter;
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// Despite the key name, this extra holds the category id; without it the category is 0.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// Screen5 sends index 17, so when opened from there this shows the 18th detail of the
		// category; a shorter list throws here.
		detailId = detailList.get(index).getId();
		initLayout();
		// details is only set inside initLayout, so this line must stay after that call.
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
		// The record is loaded again by id, and this copy is the one the counter and bookmark
		// update.
		details = databaseUtils.getDetailById(detailId);
		tvTitle.setText(details.getName());
		content = (LinearLayout) findViewById(R.id.content);
		// One params object with full width and 5 px vertical margins is reused for all three
		// added views.
		LayoutParams param = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);
		
		// Instruction and translation use the 17 sp transliteration font, while the escaped middle
		// line uses the bold 30 sp font, centred.
		TextView tv = new TextView(this);
		tv.setText("7)\tThen say 70 (seventy) times");
		tv.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, param);
		
		TextView tv1 = new TextView(this);
		tv1.setText("\u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0651\u0670\u0647\u064e \u0631\u064e\u0628\u0651\u0650\u064a \u0648\u064e \u0623\u064e\u062a\u064f\u0648\u0652\u0628\u064f \u0625\u0650\u0644\u064e\u064a\u0652\u0647\u0650 ");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		content.addView(tv1, param);
		
		TextView tv2 = new TextView(this);
		tv2.setText("\u2013 I seek forgiveness from Allah, my Lord, and turn to Him repentantly");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, param);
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
			// Start path: a new player is created for every start, and the stop path below
			// releases it.
			if (!isPlay) {
				mp = new MediaPlayer();
				Download download = databaseUtils
						.getDownloadById(details.getDownloadId());
				try {
					// The audio path is the external storage root, then my_downloads, then the
					// file name stored in the download record.
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1, 1);
					mp.prepare();
					mp.start();
					// If start did not leave the player playing, the flag stays false and the next
					// tap retries.
					if (mp.isPlaying()) {
						isPlay = true;
					}
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer player) {
							// Completion clears the flag and the shared reference so that a later
							// tap starts cleanly.
							isPlay = false;
							player.release();
							mp = null;
						}
					});
				} catch (Exception e) {
					// Errors from any step of setup free the player before the error dialog is
					// shown.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
				// Stops only a player that is still playing; otherwise the tap has no effect.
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
			Intent next = new Intent(this, Screen7.class);
			// Passes the same category and the same index 17 that Screen5 passes here, so Screen7
			// reads the same list position.
			next.putExtra("DETAIL_ID", categoryId);
			next.putExtra("INDEX", 17);
			startActivity(next);
			break;
		case R.id.btn_exit:
			startActivity(new Intent(this, MenuActivity.class));
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(this, NameOfBeliverList.class));
			break;
		case R.id.btn_time:
			// Shows the counter panel in place of the normal one.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Only the in-memory record changes; done persists it.
			details.setCount(details.getCount() + 1);
			count.setText(details.getCount() + "");
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// Writes the changed record through the bookmark update call, then restores the normal
			// panel.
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
		// Because the player is static, closing any instance of this screen also ends playback
		// started by another.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		isPlay = false;
	}
}
