/*
 * Shows the category-1 detail page with a heading in a Quran font and buttons for back,
 * bookmarking, the bookmark list, search and audio. onCreate loads the detail and wires the
 * buttons, and onClick tells each tap apart by view id. The audio button toggles the static
 * MediaPlayer, which plays the detail's downloaded file from external storage, while the static
 * isPlay flag records whether it is playing. The completion listener, the stop branch and
 * onDestroy each release the player and clear the flag.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Intent;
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

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.bean.Download;

public class LestThan5MinutesActivity extends BaseActivity {

	private Button btnAudio;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnSearch;
	private Button btnBack;
	private LinearLayout content;
	private Details details;
	/**
	 * Static, as mp is, so every instance of this activity shares one playing flag and one player.
	 */
	private static boolean isPlay;
	private static MediaPlayer mp;
	/**
	 * Base of the audio path, which is built as rootDir + "/my_downloads/" + the download's file
	 * name, so a file "a.mp3" is read from ".../my_downloads/a.mp3".
	 */
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.less_than_5);
		// Category 1 is "less than 5 minutes"; Bookmark and Audio read this detail.
		details = databaseUtils.getDetailByCategoryId(1);
		content = (LinearLayout) findViewById(R.id.content);
		TextView tv = (TextView) findViewById(R.id.aaa);
		tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"PDMS_SALEEM_QURANFONT-SIGNED.TTF"));
		// Runs after setContentView, since findViewById only finds views once the layout is
		// inflated.
		initLayout();
	}

	public void initLayout() {
		btnAudio = (Button) findViewById(R.id.btn_audio);
		btnBookMark = (Button) findViewById(R.id.btn_bookmark);
		btnBookMarkList = (Button) findViewById(R.id.btn_bookmark_list);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnBack = (Button) findViewById(R.id.btn_back);
		// Each of the five buttons routes to onClick below, which tells them apart by id.
		btnAudio.setOnClickListener(this);
		btnBookMark.setOnClickListener(this);
		btnBookMarkList.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark: {
			databaseUtils.updateBookMarkByDetail(details);
			showDialog(
					"Marked as Bookmark",
					"This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			break;
		}
		case R.id.btn_bookmark_list:
			startActivity(new Intent(this, BookMarkListActivity.class));
			break;
		case R.id.btn_search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.btn_audio:
			// One button both starts and stops playback: a false flag builds a new player, a true
			// flag stops the current one.
			if (!isPlay) {
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details
						.getDownloadId());
				try {
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1, 1);
					// prepare() is synchronous, so it blocks until the file can be read and throws
					// if it cannot.
					mp.prepare();
					mp.start();
					// The flag is set only if playback really began; otherwise it stays false and
					// the next tap builds a new player.
					if (mp.isPlaying()) {
						isPlay = true;
					}
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							// The parameter named mp hides the static field, so the field is
							// cleared through the class name.
							LestThan5MinutesActivity.mp = null;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					// A missing download record (download.getFileName() on null) or an unreadable
					// file lands here; the player is freed and dropped, so the next tap starts
					// over.
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
				if (mp != null && mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
					isPlay = false;
				}
			}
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
