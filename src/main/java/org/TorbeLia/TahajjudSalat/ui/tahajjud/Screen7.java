/*
 * Shows one fixed step of the prayer as a screen. It finds a detail record from a category and a
 * list position passed in the starting intent, titles the page with that record's name, and fills
 * a container with alternating escaped-Unicode lines and English lines. A single click handler
 * serves every button: bookmarking through databaseUtils, opening other screens, toggling audio of
 * a downloaded file, and a tap counter kept on the loaded details. Audio state lives in two static
 * fields, so it outlives one instance and is cleared in onDestroy. onCreate must run initLayout
 * before it writes the counter, because initLayout both loads details and finds the count button.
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
import android.view.ViewGroup.LayoutParams;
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

/**
 * Since no implements clause appears here, an ancestor must be the click listener passed to every
 * setOnClickListener call; databaseUtils, showDialog and showDialogErrorPlay also come from
 * BaseActivity.
 */
public class Screen7 extends BaseActivity {
	private LinearLayout content;
	private Button btnList;
	private Button btnAudio;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnSearch;
	private Button btnBack;
	private Button btnNext;
	private Button btnExit;
	private Button btnContinue;
	private Button btnCounter ;
	private LinearLayout layoutCounter ;
	private LinearLayout layoutNoCountter;
	private TextView tvTitle;
	private int detailId;
	private int index;
	/**
	 * Holds the value of the DETAIL_ID extra, which is used as a category id both for the list
	 * lookup and when passed on to the next screen.
	 */
	private int categoryId;
	private Button btnDone;
	private Button btnAdd;
	private Button btnReset;
	private Button count;
	/**
	 * Read once when the instance is built; audio file paths are formed under this directory.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();
	/**
	 * This field is static, as mp is, so every Screen7 instance shares one flag and one player.
	 */
	private static boolean isPlay = false;
	private static MediaPlayer mp;
	/**
	 * Loaded in initLayout; the counter buttons change its count in memory, and the bookmark and
	 * done buttons hand it to databaseUtils.
	 */
	private Details details;
	private List<Details> detailList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must hold every id looked up in initLayout, since each lookup is cast and
		// used with no null check.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}

		// These keys match what the continue button sends onward: the category under DETAIL_ID and
		// a position under INDEX. A missing extra gives 0 for either.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// index must be below the list's size or List.get throws; with index 0 the category's
		// first detail is used.
		detailId = detailList.get(index).getId();
		initLayout();
		// Runs after initLayout because details and count are both null until it has run.
		count.setText(details.getCount()+"");
	}

	public void initLayout(){
		btnList = (Button) findViewById(R.id.btn_list);
		btnList.setOnClickListener(this);
		btnAudio = (Button) findViewById(R.id.btn_audio);
		btnBookMark = (Button) findViewById(R.id.btn_bookmark);
		btnBookMarkList =(Button) findViewById(R.id.btn_bookmark_list);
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
		btnAdd = (Button)findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(this);
		btnReset = (Button)findViewById(R.id.btn_reset);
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

		content = (LinearLayout)findViewById(R.id.content);
		// Each added view gets full width, natural height and 5 pixels of margin above and below;
		// this one params object is reused for all nine views.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);

		// Lines alternate: English instruction or translation in the transliteration font at 17sp,
		// then escaped Unicode text in the bundled Quran font at 30sp, bold and centred.
		TextView tv = new TextView(this);
		tv.setText("8)\tNow pray for the safety of the Imam of our time:");
		tv.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, param);

		TextView tv1 = new TextView(this);
		tv1.setText("\u0627\u064e\u0644\u0644\u0647\u064f\u0645\u0651\u064e \u0643\u064f\u0646\u0652 \u0644\u0651\u0650\u0648\u064e\u0644\u0650\u064a\u0651\u0650\u0643\u064e \u0627\u0644\u0652\u062d\u064f\u062c\u0651\u064e\u0629\u0650 \u0627\u0628\u0652\u0646\u0650 \u0627\u0644\u0652\u062d\u064e\u0633\u064e\u0646\u0650 \u0635\u064e\u0644\u064e\u0648\u064e\u0627\u062a\u064f\u0643\u064e \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650 \u0648\u064e\u0639\u064e\u0644\u064e\u0649 \u0622\u0628\u064e\u0627\u0626\u0650\u0647");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		// Adding the two flags works because they use separate bits: 1 + 16 = 17, the same value
		// as Gravity.CENTER.
		tv1.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		content.addView(tv1, param);

		TextView tv2 = new TextView(this);
		tv2.setText("O Allah, be for Your representative, al-Hujjat Ibn al-Hasan- Your blessings be on him and his forefathers:");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, param);

		TextView tv3 = new TextView(this);
		tv3.setText("\u0641\u0650\u064a\u0652 \u0647\u0630\u0650\u0647\u0650 \u0627\u0644\u0633\u0651\u064e\u0627\u0639\u064e\u0629\u0650 \u0648\u064e\u0641\u0650\u064a\u0652 \u0643\u064f\u0644\u0651\u0650 \u0633\u064e\u0627\u0639\u064e\u0629\u064d");
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(30);
		tv3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv3.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		content.addView(tv3, param);

		TextView tv4 = new TextView(this);
		tv4.setText("In this hour and in every hour");
		tv4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(17);
		content.addView(tv4, param);

		TextView tv5 = new TextView(this);
		tv5.setText("\u0648\u064e\u0644\u0650\u064a\u0627\u0651\u064b \u0648\u0651\u064e\u062d\u064e\u0627\u0641\u0650\u0638\u0627\u064b \u0648\u064e\u0642\u064e\u0627\u0626\u0650\u062f\u064b\u0627 \u0648\u064e\u0646\u064e\u0627\u0635\u0650\u0631\u064b\u0627 \u0648\u064e\u062f\u064e\u0644\u0650\u064a\u0652\u0644\u0627\u064b \u0648\u064e\u0639\u064e\u064a\u0652\u0646\u064b\u0627");
		tv5.setTextColor(Color.parseColor("#000000"));
		tv5.setTextSize(30);
		tv5.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv5.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		content.addView(tv5, param);

		TextView tv6 = new TextView(this);
		tv6.setText("A guardian, a protector, a leader, a helper, a proof and a watch");
		tv6.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv6.setTextColor(Color.parseColor("#000000"));
		tv6.setTextSize(17);
		content.addView(tv6, param);

		TextView tv7 = new TextView(this);
		tv7.setText("\u062d\u064e\u062a\u0651\u064e\u0649 \u062a\u064f\u0633\u0652\u0643\u0650\u0646\u064e\u0647\u064f \u0623\u0631\u0652\u0636\u064e\u0643\u064e \u0637\u064e\u0648\u0652\u0639\u0627\u064b \u0648\u064e\u062a\u064f\u0645\u064e\u062a\u0651\u0650\u0639\u064e\u0647\u064f \u0641\u0650\u064a\u0652\u0647\u064e\u0627 \u0637\u064e\u0648\u0650\u064a\u0652\u0644\u0627\u064b");
		tv7.setTextColor(Color.parseColor("#000000"));
		tv7.setTextSize(30);
		tv7.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv7.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		content.addView(tv7, param);

		TextView tv8 = new TextView(this);
		tv8.setText("Until You make him live on the earth freely and happily for a long time");
		tv8.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv8.setTextColor(Color.parseColor("#000000"));
		tv8.setTextSize(17);
		content.addView(tv8, param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark:
			// A result of exactly 1 shows the newly-marked message; any other value, 0 included,
			// shows the already-marked one.
			int result = databaseUtils.updateBookMarkByDetail(details);
			if(1 == result)
				showDialog("Marked as Bookmark", "This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
			else
				showDialog("Marked as Bookmark", "This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			break;
		case R.id.btn_bookmark_list:
			startActivity(new Intent(Screen7.this, BookMarkListActivity.class));
			break;
		case R.id.btn_audio:
			// The tap toggles playback using the static flag, so what it does depends on the
			// player state left by any earlier Screen7 instance.
			if(!isPlay){
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details.getDownloadId());
				try {
					// The file is looked up under my_downloads in external storage; a file name of
					// a.mp3 gives <storage>/my_downloads/a.mp3. A null download makes getFileName
					// throw inside the try, so that case reaches the catch.
					mp.setDataSource(rootDir + "/my_downloads/" + download.getFileName());
					mp.setVolume(1, 1);
					// prepare is synchronous, so start runs only once the source is ready; it
					// throws for a missing or unreadable file.
					mp.prepare();
					mp.start();
					// The flag is set only if playback really began; otherwise it stays false and
					// the next tap builds a new player.
					if(mp.isPlaying())
						isPlay = true;
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							Screen7.mp = null;
						}
					});
				} catch (Exception e) {
					// The failed player is released and the static field cleared, while isPlay
					// stays false, so a later tap can retry.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					this.showDialogErrorPlay();
				}
			}else if(isPlay){
				// Only a player that is still playing is stopped here; one that ran to the end has
				// already been freed by the completion listener.
				if(mp != null && mp.isPlaying()){
					mp.stop();
					mp.release();
					mp = null;
					isPlay = false;
				}
			}
			break;
		case R.id.btn_search:
			startActivity(new Intent(Screen7.this, SearchActivity.class));
			break;
		case R.id.btn_continue:
			// Screen8 reads DETAIL_ID and INDEX just as onCreate does, so it shows position 17,
			// the 18th detail, of the same category. This screen is not finished, so back returns
			// here with its player state intact.
			Intent intent = new Intent(Screen7.this, Screen8.class);
			intent.putExtra("DETAIL_ID", categoryId);
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			// Opens the menu, then finishes this screen so back does not return to it.
			startActivity(new Intent(Screen7.this, MenuActivity.class));
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(Screen7.this, NameOfBeliverList.class));
			break;
			
		case R.id.btn_time :
			// Swaps the plain panel for the counter panel; done swaps them back.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Changes only the in-memory details: a count of 3 becomes 4 and the label shows 4.
			// databaseUtils sees it only when done or bookmark passes details on.
			details.setCount(details.getCount() + 1);
			count.setText(""+details.getCount());
			break;
		case R.id.btn_reset:
			// Sets both the model and the label to zero directly, so they stay in step.
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// Passes details, with any count changed by add or reset, to the same update the
			// bookmark button uses; unlike bookmark, its result is not checked and no dialog
			// appears.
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
