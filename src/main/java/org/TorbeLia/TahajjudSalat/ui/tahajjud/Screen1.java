/*
 * Shows one detail page of a category, chosen by the "DETAIL_ID" extra (a category id) and the
 * "INDEX" extra (a position in that category's detail list). onCreate picks a portrait or a
 * landscape layout and resolves the detail id from the list. initLayout then loads that detail,
 * titles the page and adds three text views to content. onClick tells taps apart by id:
 * bookmarking, a toggled audio player on the same static player and flag scheme, a tap counter,
 * and navigation to Screen2, the menu, the bookmark list, search and the names list. The counter
 * edits the count of details in memory until Done passes details to updateBookMarkByDetail.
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

public class Screen1 extends BaseActivity {

	private TextView tvTitle;
	private Button btnAudio;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnSearch;
	private Button btnBack;
	private LinearLayout content;
	private Details details;
	private Button btnNext;
	private List<Details> detailList;
	private int index;
	private Button btnExit;
	private Button btnContinue;
	private int categoryId;
	private int detailId;
	/**
	 * Static, as mp is, so one flag and one player are shared by every instance.
	 */
	private static boolean isPlay;
	private static MediaPlayer mp;
	private Button btnCounter;
	private Button btnList;
	private Button btnAdd;
	private Button btnReset;
	private Button count;
	private LinearLayout layoutCounter;
	private LinearLayout layoutNoCountter;
	private Button btnDone;
	private File rootDir = Environment.getExternalStorageDirectory();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}
		// Despite its name, this extra carries the category id; the default is 0 when it is
		// absent.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// index must be below the list size, or get throws IndexOutOfBoundsException; with INDEX 2
		// the third detail of the category is shown.
		detailId = detailList.get(index).getId();
		// Must run before the next line, because initLayout sets both details and count.
		initLayout();
		// Appending "" turns the int count into text, so a count of 7 shows "7".
		count.setText(details.getCount() + "");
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
		// Needs detailId, which onCreate sets before calling initLayout.
		details = databaseUtils.getDetailById(detailId);
		tvTitle.setText(details.getName());
		content = (LinearLayout) findViewById(R.id.content);
		// One params object is reused for all three views: full width, wrapped height and 5-pixel
		// margins above and below.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);
		// Three views are added in order: an instruction line, the Arabic text (bold, size 30,
		// centred, in the Quran font) and an English line.
		TextView tv = new TextView(this);
		tv.setText("2)\tThen say the following:");
		tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, param);
		TextView tv1 = new TextView(this);
		tv1.setText("\u064a\u064e\u0627\u0623\u0644\u0644\u0647\u064f \u064a\u064e\u0627\u0631\u064e\u062d\u0652\u0645\u064e\u0627\u0646\u064f \u064a\u064e\u0627\u0631\u064e\u062d\u0650\u064a\u0652\u0645\u064f \u064a\u064e\u0627\u0645\u064f\u0642\u064e\u0644\u0651\u0650\u0628\u064e \u0627\u0644\u0652\u0642\u064f\u0644\u064f\u0648\u0652\u0628\u0650\u060c\u062b\u064e\u0628\u0651\u0650\u062a\u0652 \u0642\u064e\u0644\u0652\u0628\u0650\u064a\u0652 \u0639\u064e\u0644\u064e\u0649 \u062f\u0650\u0646\u0650\u064a\u0652\u0643\u064e");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER);
		content.addView(tv1, param);
		TextView tv2 = new TextView(this);
		tv2.setText("O Allah, O Beneficent, O Merciful, O the One Who changes the heart, make my heart firm on Your religion.");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark: {
			int result = databaseUtils.updateBookMarkByDetail(details);
			// A result of 1 picks the "marked" dialog; any other value picks the "already" dialog.
			if (1 == result) {
				showDialog(
						"Marked as Bookmark",
						"This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
			} else {
				showDialog(
						"Marked as Bookmark",
						"This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			}
			break;
		}
		case R.id.btn_bookmark_list:
			startActivity(new Intent(this, BookMarkListActivity.class));
			break;
		case R.id.btn_audio:
			// Same toggle as the other audio screens: a false flag starts a new player, a true
			// flag stops the running one.
			if (!isPlay) {
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details
						.getDownloadId());
				try {
					mp.setDataSource(rootDir + "/my_downloads/"
							+ download.getFileName());
					mp.setVolume(1, 1);
					mp.prepare();
					mp.start();
					if (mp.isPlaying()) {
						isPlay = true;
					}
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							// The parameter mp hides the static field, so the field is cleared
							// through the class name.
							Screen1.mp = null;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					// A missing download record or an unreadable file ends here; the player is
					// freed and dropped, so the next tap tries again.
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
		case R.id.btn_search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.btn_continue:
			Intent intent = new Intent(this, Screen2.class);
			intent.putExtra("DETAIL_ID", categoryId);
			// Screen2 receives the same category id, and its index is fixed at 17 whatever this
			// screen's index was.
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			// Opens the menu and closes this screen.
			startActivity(new Intent(this, MenuActivity.class));
			// finish() removes this screen, so going back from the menu does not return to it.
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(this, NameOfBeliverList.class));
			break;
		case R.id.btn_time:
			// Shows the counter panel in place of the normal one; Done reverses this swap.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Counts in memory only; a count of 3 becomes 4 and the label reads "4".
			details.setCount(details.getCount() + 1);
			count.setText(details.getCount() + "");
			break;
		case R.id.btn_reset:
			// The reset is in memory too, and it is stored only if Done is tapped afterwards.
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done: {
			// details, holding the current count, goes to updateBookMarkByDetail before the normal
			// panel returns.
			databaseUtils.updateBookMarkByDetail(details);
			layoutNoCountter.setVisibility(View.VISIBLE);
			layoutCounter.setVisibility(View.GONE);
			break;
		}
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
