/*
 * Shows one step of a guided sequence: a detail record chosen by category and position, shown
 * under its title with three text views built in code, together with bookmark, audio, counter and
 * navigation buttons. onCreate finds the detail id from the intent, initLayout wires the listeners
 * and fills the views, and onClick routes each tap by view id. Audio plays a downloaded file
 * through a player kept in static fields, which all instances of this class share, and onDestroy
 * frees it. The counter changes only the in-memory detail until Done passes it to the database
 * helper.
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

public class EndScreen1 extends BaseActivity{

	private Button btnAudio;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnSearch;
	private Button btnBack;
	private Button btnNext;
	private Button btnContinue;
	private Button btnExit;
	private Button btnList;
	private TextView tvTitle;
	private LinearLayout content;
	private LinearLayout layoutCounter;
	private LinearLayout layoutNoCountter;
	private Button btnCounter;
	private Button btnDone;
	private Button btnAdd;
	private Button btnReset;
	private Button count;
	
	/**
	 * Set only after start() reports that playback began. The completion listener, the stop
	 * branch, the catch and onDestroy are the places that reset it.
	 */
	private static boolean isPlay;
	private static MediaPlayer mp;

	private Details details;
	private List<Details> detailList;
	private int detailId;
	private int categoryId;
	private int index;

	/**
	 * Audio paths are built as this directory, then /my_downloads/, then the file name stored in
	 * the detail's Download record.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must define every view id that initLayout looks up.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}

		// The DETAIL_ID extra is read as a category id. If the extras are absent, the screen uses
		// category 0 and position 0.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// INDEX must lie within this category's list, or get throws IndexOutOfBoundsException. The
		// id is stored before initLayout because initLayout loads the full detail by it.
		detailId = detailList.get(index).getId();

		initLayout();
		
		// This must run after initLayout, which assigns both details and count.
		count.setText((details.getCount())+"");
	}

	public void initLayout() {
		btnList = (Button) findViewById(R.id.btn_list);
		btnList.setOnClickListener(this);
		btnAudio = (Button) findViewById(R.id.btn_audio);
		btnBookMark = (Button) findViewById(R.id.btn_bookmark);
		btnBookMarkList = (Button) findViewById(R.id.btn_bookmark_list);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnNext = (Button)findViewById(R.id.next);
		btnContinue = (Button) findViewById(R.id.btn_continue);
		btnExit = (Button) findViewById(R.id.btn_exit);
		btnCounter = (Button)findViewById(R.id.btn_time);
		btnCounter.setOnClickListener(this);
		layoutCounter = (LinearLayout)findViewById(R.id.layout_count);
		layoutNoCountter = (LinearLayout)findViewById(R.id.layout_no_count);
		btnDone = (Button)findViewById(R.id.done);
		btnDone.setOnClickListener(this);
		btnAdd = (Button)findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(this);
		btnReset = (Button)findViewById(R.id.btn_reset);
		btnReset.setOnClickListener(this);
		count = (Button)findViewById(R.id.count);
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
		
		
		content = (LinearLayout)findViewById(R.id.content);
		// One params object (full width, 5-pixel top and bottom margins) is reused for all three
		// views added below.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		 p.setMargins(0, 5, 0, 5);
		 
		 TextView tv = new TextView(this);
		 
		 tv.setText("iv) Go to sajdah and say 5 times:");	
		 Typeface typeface = Typeface.createFromAsset(getAssets(),
					"fonts/" + "Transliteration CALIFR.TTF");
		tv.setTypeface(typeface, Typeface.NORMAL);
		
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		
		 // Views are added in order, so the instruction line sits above the Arabic text, and its
		 // translation follows last.
		 content.addView(tv, p);
		
		TextView tv1 = new TextView(this);
		tv1.setText("\u0633\u064f\u0628\u0651\u064f\u0648\u062d\u064c \u0642\u062f\u0651\u0648\u0652\u0633\u064c \u0631\u064e\u0628\u0651\u064f \u0627\u0644\u0652\u0645\u064e\u0644\u0627\u064e\u0626\u0650\u0643\u064e\u0629\u0650 \u0648\u064e\u0627\u0644\u0631\u0651\u064f\u0648\u0652\u062d\u0650");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		Typeface typeface1 = Typeface.createFromAsset(getAssets(),
				"fonts/" + "PDMS_SALEEM_QURANFONT-SIGNED.TTF");
		tv1.setTypeface(typeface1, Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER);
		content.addView(tv1, p);
		
		TextView tv2 = new TextView(this);
		tv2.setText("Glorified and Holy is the Lord and Cherisher of the angels and the Spirit");
		 Typeface typeface2 = Typeface.createFromAsset(getAssets(),
					"fonts/" + "Transliteration CALIFR.TTF");
		tv2.setTypeface(typeface2, Typeface.NORMAL);
		
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		
		 content.addView(tv2, p);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark:
			// The helper's return value picks the message. A result of 1 gives the newly-marked
			// text, and any other value gives the already-marked text. Both dialogs use the same
			// title.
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
			Intent bookmark = new Intent(this, BookMarkListActivity.class);
			startActivity(bookmark);
			break;
		case R.id.btn_audio:
			// The same button toggles. When the flag is clear a new player is created; otherwise
			// the current one is stopped.
			if (!isPlay) {
				mp = new MediaPlayer();
				// If this lookup returns null, the file-name call throws inside the try, and the
				// catch releases the new player.
				Download download = databaseUtils.getDownloadById(details.getDownloadId());
				try {
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1, 1);
					mp.prepare();
					mp.start();
					if (mp.isPlaying()) {
						isPlay = true;
					}
					// When playback reaches its end, the listener clears the flag and frees the
					// player, then nulls the shared static field so the next tap builds a fresh
					// one.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer player) {
							isPlay = false;
							player.release();
							mp = null;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					// Any failure from setDataSource or prepare frees the half-made player and
					// shows an error dialog. The flag stays false, so the next tap tries again.
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}

			} else {
				// Only a player that is still playing is stopped, released and cleared.
				if (mp != null) {
					if (mp.isPlaying()) {
						mp.stop();
						mp.release();
						mp = null;
						isPlay = false;
					}
				}
			}
			break;
		case R.id.btn_search:
			Intent search = new Intent(this, SearchActivity.class);
			startActivity(search);
			break;
		case R.id.btn_continue:
			// The same category id is passed on with a fixed position of 23, so EndScreen2 loads
			// the detail at position 23 of that list. This screen stays on the back stack.
			Intent next = new Intent(this,EndScreen2.class);
			next.putExtra("DETAIL_ID",categoryId);
			next.putExtra("INDEX",23);
			startActivity(next);
			break;
		case R.id.btn_exit:
			Intent menu = new Intent(this, MenuActivity.class);
			startActivity(menu);
			finish();
			break;
		case R.id.btn_list:
			Intent list = new Intent(this, NameOfBeliverList.class);
			startActivity(list);
			break;
		case R.id.btn_time:
			// Time swaps the plain panel for the counter panel, and Done swaps them back.
			layoutCounter.setVisibility(LinearLayout.VISIBLE);
			layoutNoCountter.setVisibility(LinearLayout.GONE);
			break;
		case R.id.btn_add:
			// The count changes only in memory: a count of 4 becomes 5 and the label shows "5".
			// Reset likewise sets 0 only in memory.
			details.setCount(details.getCount()+1);
			count.setText((details.getCount())+"");
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// The detail, carrying its current count, goes to updateBookMarkByDetail. Its result
			// is not checked, and the counter panel closes either way.
			databaseUtils.updateBookMarkByDetail(details);
			layoutNoCountter.setVisibility(LinearLayout.VISIBLE);
			layoutCounter.setVisibility(LinearLayout.GONE);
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
