/*
 * Shows the next step in the same flow as EndScreen1: the detail at the intent's category and
 * position, with a single instruction line built in code under its title. The DETAIL_ID extra is
 * read as a category id and INDEX as a position in that category's list, and the position must be
 * in range. Taps are routed by view id to bookmarking, audio through a player in static fields
 * shared by every instance of this class, a counter kept in memory until Done, and navigation.
 * Continue opens EndScreen3 with the same category and position 23.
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

public class EndScreen2 extends BaseActivity{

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
	 * Static, as mp is, so one flag and one player cover every instance of this class.
	 */
	private static boolean isPlay;
	/**
	 * This is null whenever nothing is loaded, because every path that releases the player also
	 * clears this field.
	 */
	private static MediaPlayer mp;

	private Details details;
	private List<Details> detailList;
	private int detailId;
	private int categoryId;
	private int index;

	/**
	 * Audio is read from this directory's my_downloads folder, using the file name taken from the
	 * detail's Download record.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait and landscape layouts must both carry every id looked up in initLayout.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}

		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// An index outside the list throws IndexOutOfBoundsException. The resolved id must be set
		// before initLayout, which fetches the detail by it.
		detailId = detailList.get(index).getId();

		initLayout();
		
		// Relies on initLayout having assigned details and the count button.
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
		// These params give full width and 5-pixel vertical margins to the one instruction view
		// added below.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		 p.setMargins(0, 5, 0, 5);
		 
		 TextView tv = new TextView(this);
		 tv.setText("v) Rise from the sajdah and recite Ayatul Kursi (Qur\ufffdanic verses 2:255 \ufffd 257)");	
		 Typeface typeface = Typeface.createFromAsset(getAssets(),
					"fonts/" + "Transliteration CALIFR.TTF");
		tv.setTypeface(typeface, Typeface.NORMAL);
		
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		
		 content.addView(tv, p);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark:
			// A return of 1 shows the first-time message, and any other value shows the
			// already-bookmarked message.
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
			// With the flag clear, a tap starts a new player; with it set, the tap stops the
			// current one.
			if (!isPlay) {
				mp = new MediaPlayer();
				// A null Download here makes the file-name call throw inside the try, so the catch
				// cleans up.
				Download download = databaseUtils.getDownloadById(details.getDownloadId());
				try {
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1, 1);
					mp.prepare();
					mp.start();
					// The flag is raised only if playback actually began after prepare and start.
					if (mp.isPlaying()) {
						isPlay = true;
					}
					// At natural end the shared field is nulled and the flag cleared, so the next
					// tap builds a new player.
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
					// A failed setDataSource or prepare leaves the flag false. The player is freed
					// here and an error dialog is shown instead.
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}

			} else {
				if (mp != null) {
					// Stop and release happen only while playing. A finished player was freed by
					// its listener, which has reset the flag.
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
			// The category id is forwarded with position fixed at 23, so EndScreen3 opens the
			// detail at position 23 of that category's list.
			Intent next = new Intent(this,EndScreen3.class);
			next.putExtra("DETAIL_ID",categoryId);
			next.putExtra("INDEX",23);
			startActivity(next);
			break;
		case R.id.btn_exit:
			Intent menu = new Intent(this, MenuActivity.class);
			// Exit goes to the menu and finishes this screen, while Back only finishes it.
			startActivity(menu);
			finish();
			break;
		case R.id.btn_list:
			Intent list = new Intent(this, NameOfBeliverList.class);
			startActivity(list);
			break;
		case R.id.btn_time:
			// Time opens the counter panel, and Done restores the plain panel.
			layoutCounter.setVisibility(LinearLayout.VISIBLE);
			layoutNoCountter.setVisibility(LinearLayout.GONE);
			break;
		case R.id.btn_add:
			// Add and Reset change only the in-memory count: 7 becomes 8 with the label "8", and
			// Reset shows "0".
			details.setCount(details.getCount()+1);
			count.setText((details.getCount())+"");
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// The detail with its current count goes to updateBookMarkByDetail. The return value
			// is ignored, and the panels swap back regardless.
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
