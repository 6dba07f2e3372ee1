/*
 * Works like the screen before it but with different text: it resolves a detail from the category
 * and position in the starting intent, titles the page, and adds two escaped-Unicode lines, each
 * followed by an English line, after a heading. One click handler drives bookmarks, navigation
 * onward to Screen9, a counter kept on the loaded details, and audio played from a downloaded
 * file. Playback state sits in this class's own static fields, separate from Screen7's, and
 * onDestroy releases it.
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
 * The ids it looks up are the same as the other screen's, because it inflates the same pair of
 * layouts.
 */
public class Screen8 extends BaseActivity {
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
	 * Comes from the DETAIL_ID extra and is sent on unchanged to Screen9.
	 */
	private int categoryId;
	private Button btnDone;
	private Button btnAdd;
	private Button btnReset;
	private Button count;
	/**
	 * Evaluated when the instance is built; audio paths are joined onto it.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();
	/**
	 * Static, so every Screen8 instance shares this flag; Screen7 keeps its own, so the two
	 * screens track playback apart.
	 */
	private static boolean isPlay = false;
	/**
	 * Shared by all Screen8 instances and freed either on completion, on a second tap, or in
	 * onDestroy.
	 */
	private static MediaPlayer mp;
	private Details details;
	private List<Details> detailList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation picks the layout; both must hold every id used in initLayout, as each lookup
		// is used unchecked.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.less_than_5_minutes);
		} else {
			setContentView(R.layout.less_than_5_minutes_landscape);
		}

		// Screen7 sends position 17 here, so on that path detailList.get(17) picks the detail;
		// started without extras, both values default to 0.
		categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		index = getIntent().getIntExtra("INDEX", 0);
		detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		// Throws if index is not below the list's size.
		detailId = detailList.get(index).getId();
		initLayout();
		// Must follow initLayout, which sets both details and count.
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
		// The same params object, full width with 5-pixel vertical margins, is reused for all five
		// added views.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 5, 0, 5);

		TextView tv = new TextView(this);
		tv.setText("9)\tAnd also pray for the relief of fellow believers:");
		tv.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, param);

		TextView tv1 = new TextView(this);
		tv1.setText("\u064a\u064e\u0627 \u0645\u064f\u062f\u064e\u0628\u0651\u0650\u0631\u064e \u0627\u0644\u0652\u0627\u064f\u0645\u064f\u0648\u0652\u0631\u0650 \u064a\u064e\u0627 \u0628\u064e\u0627\u0639\u0650\u062b\u064e \u0645\u064e\u0646\u0652 \u0641\u0650\u064a \u0627\u0644\u0652\u0642\u064f\u0628\u064f\u0648\u0652\u0631\u0650 \u064a\u064e\u0627\u0645\u064f\u062c\u0652\u0631\u0650\u064a\u064e \u0627\u0644\u0652\u0628\u064f\u062d\u064f\u0648\u0652\u0631\u0650");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		// CENTER_HORIZONTAL (1) plus CENTER_VERTICAL (16) equals CENTER (17), so the escaped text
		// is centred both ways.
		tv1.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		content.addView(tv1, param);

		TextView tv2 = new TextView(this);
		tv2.setText("O He Who: regulates all affairs, resurrects those in graves, makes rivers flow");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, param);

		TextView tv3 = new TextView(this);
		tv3.setText(" \u064a\u064e\u0627 \u0645\u064f\u0644\u064e\u064a\u0650\u0651\u0646\u064e \u0627\u0644\u0652\u062d\u064e\u062f\u0650\u064a\u0652\u062f\u0650 \u0644\u0650\u062f\u064e\u0627\u0648\u064f\u062f\u064e \u060c\u0635\u064e\u0644\u0651\u0650\u0649 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u0651\u064e\u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d\u060c \u0648\u064e\u0641\u064e\u0631\u0651\u0650\u062c\u0652 \u0639\u064e\u0646\u0650 \u0627\u0644\u0652\u0645\u064f\u0624\u0652\u0645\u0650\u0646\u0650\u064a\u0652\u0646\u064e");
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(30);
		tv3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv3.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.CENTER_VERTICAL);
		content.addView(tv3, param);

		TextView tv4 = new TextView(this);
		tv4.setText("O He Who softened iron for Dawud! Bless Muhammad and his family, and relieve the believers (of their difficulties).");
		tv4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(17);
		content.addView(tv4, param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bookmark:
			// Only a return of 1 gives the newly-marked text; any other value gives the
			// already-marked text.
			int result = databaseUtils.updateBookMarkByDetail(details);
			if(1 == result)
				showDialog("Marked as Bookmark", "This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
			else
				showDialog("Marked as Bookmark", "This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			break;
		case R.id.btn_bookmark_list:
			startActivity(new Intent(Screen8.this, BookMarkListActivity.class));
			break;
		case R.id.btn_audio:
			// When no Screen8 playback is flagged, a new player is built; otherwise the tap stops
			// the current one.
			if(!isPlay){
				mp = new MediaPlayer();
				Download download = databaseUtils.getDownloadById(details.getDownloadId());
				try {
					// The path is external storage, then /my_downloads/, then the record's file
					// name; a null download makes getFileName throw inside the try, so the catch
					// runs.
					mp.setDataSource(rootDir + "/my_downloads/" + download.getFileName());
					mp.setVolume(1, 1);
					mp.prepare();
					mp.start();
					// isPlay becomes true only if start really began playback, so a failed start
					// leaves the next tap free to retry.
					if(mp.isPlaying())
						isPlay = true;
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlay = false;
							mp.release();
							Screen8.mp = null;
						}
					});
				} catch (Exception e) {
					// Frees the half-built player and shows the error dialog; isPlay is left
					// false.
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					mp.release();
					mp = null;
					this.showDialogErrorPlay();
				}
			}else if(isPlay){
				// A player that already finished was freed by the completion listener, so only a
				// live one is stopped here.
				if(mp != null && mp.isPlaying()){
					mp.stop();
					mp.release();
					mp = null;
					isPlay = false;
				}
			}
			break;
		case R.id.btn_search:
			startActivity(new Intent(Screen8.this, SearchActivity.class));
			break;
		case R.id.btn_continue:
			// Hands on the same category with a fixed position of 17; Screen9 is expected to read
			// the DETAIL_ID and INDEX extras.
			Intent intent = new Intent(Screen8.this, Screen9.class);
			intent.putExtra("DETAIL_ID", categoryId);
			intent.putExtra("INDEX", 17);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			// Goes to the menu and finishes this screen.
			startActivity(new Intent(Screen8.this, MenuActivity.class));
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(Screen8.this, NameOfBeliverList.class));
			break;
			
		case R.id.btn_time :
			// Shows the counter panel in place of the plain one until done is tapped.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Counts in memory only: a count of 0 becomes 1 and the label shows 1.
			details.setCount(details.getCount() + 1);
			count.setText(""+details.getCount());
			break;
		case R.id.btn_reset:
			// Sets the model and the label to zero together, so they never disagree.
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// Sends the counted details through the bookmark update without checking its result,
			// then restores the plain panel.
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
		// Cleared even when no player exists, so a later Screen8 starts with playback off.
		isPlay = false;
	}
}
