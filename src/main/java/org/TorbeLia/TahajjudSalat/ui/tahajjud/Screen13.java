/*
 * Shows one fixed page of a supplication as alternating escaped Unicode lines and English lines,
 * with a toolbar for navigation, bookmarking, a tap counter and audio playback. onCreate picks a
 * portrait or landscape layout and reads a category id and a position from the launching intent.
 * It takes the record id at that position in the category's list, and initLayout then loads that
 * record and builds the text column. Every button routes to onClick by view id. The player and its
 * playing flag are static, so all instances of this screen share them, and onPause releases the
 * player when the screen leaves the foreground.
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

public class Screen13 extends BaseActivity {
	private Button btnList;
	private Button btnAudio;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnSearch;
	private Button btnBack;
	private Button btnNext;
	private Button btnContinue;
	private Button btnExit;
	/**
	 * Id of the record shown, taken from the category list at the position given by the intent.
	 */
	private int detailId;
	private TextView tvTitle;
	/**
	 * Read from the intent extra named DETAIL_ID and used as a category id; it is passed on under
	 * the same name when continuing.
	 */
	private int categoryId;
	/**
	 * Position within detailList, read from the INDEX extra.
	 */
	private int index;
	/**
	 * Record loaded in initLayout. The counter buttons edit its count field, and the bookmark and
	 * done buttons pass it to the database helper.
	 */
	private Details details;
	private LinearLayout content;
	/**
	 * Static, so one player is shared by every instance of this screen; it is null whenever no
	 * player is held.
	 */
	private static MediaPlayer mp;
	/**
	 * Resolved once when the activity object is constructed; audio files are looked up under its
	 * my_downloads folder.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();
	/**
	 * Static flag the audio button reads to choose between starting and stopping; it is set true
	 * only when the player reports that it is playing.
	 */
	private static boolean isPlay = false;
	private Button btnCounter;
	private Button btnDone;
	/**
	 * Panel holding the add, reset and done buttons; it is shown in place of layoutNoCountter
	 * while counting.
	 */
	private LinearLayout layoutCounter;
	private LinearLayout layoutNoCountter;
	private Button btnAdd;
	/**
	 * Used only as a display for the current count; it gets no click listener.
	 */
	private Button count;
	private Button btnReset;
	/**
	 * Every record of the category in the order the helper returns them; it is used only to map
	 * index to a record id.
	 */
	private List<Details> detailList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		// Both layouts must define every id looked up in initLayout, because the findViewById
		// results are used without null checks.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
	            setContentView(R.layout.less_than_5_minutes);
	        else
	            setContentView(R.layout.less_than_5_minutes_landscape);
		 
		 // Both extras default to 0, so an intent without INDEX shows the first record of the
		 // category.
		 categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
		 index = getIntent().getIntExtra("INDEX", 0);
		 detailList = databaseUtils.getDetailListByCategoryId(categoryId);
		 // index must be below the list size or get throws IndexOutOfBoundsException; for a
		 // category with 3 records only 0 to 2 work.
		 detailId = detailList.get(index).getId();
		 initLayout();
		 // Must come after initLayout, which is where details is assigned; before it, details is
		 // still null.
		 count.setText(String.valueOf(details.getCount()));
	}
	
	/**
	 * Looks up and wires the buttons, loads details for detailId and sets the title, then appends
	 * 25 text views to the content column in a fixed order: an intro line followed by 12 pairs of
	 * an escaped line and its English line.
	 */
	public void initLayout() {
        btnList = (Button) findViewById(R.id.btn_list);
        // The activity itself is the click listener for every button here, so each tap reaches
        // onClick with the button's view id.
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

        // details must be non-null here; the title, the counter and the audio lookup all read from
        // it.
        details = databaseUtils.getDetailById(detailId);
        tvTitle.setText(details.getName());
        
        content = (LinearLayout) findViewById(R.id.content);
        // One params object is reused for every added view. setMargins takes pixels, so each line
        // gets 5 px above and below regardless of screen density.
        LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 5, 0, 5);
        TextView tv = new TextView(this);
        // The intro line uses the transliteration font at normal weight and keeps the default
        // gravity, unlike the centred escaped lines.
        tv.setText("14)\tNow rise from ruku\u2018 and recite the following Du\u2018a attributed to Imam Musa al-Kazim");
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setTextSize(17);
		content.addView(tv, param);
        
		TextView tv1 = new TextView(this);
		// Every escaped Unicode line gets the same styling: black, size 30, bold in the Quran font
		// asset, centred.
		tv1.setText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650");
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(30);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv1.setGravity(Gravity.CENTER);
		content.addView(tv1, param);
		
		TextView tv2 = new TextView(this);
		// Every English line gets the same styling: black, size 17, normal weight in the
		// transliteration font, default gravity.
		tv2.setText("[I begin] in the name of Allah the Beneficent, the Merciful.");
		tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(17);
		content.addView(tv2, param);
		
		TextView tv3 = new TextView(this);
		tv3.setText("  \u0627\u064e\u064e\u0644\u0644\u0651\u0670\u0647\u064f\u0645\u0651\u064e \u0635\u064e\u0644\u0651\u0650 \u0639\u064e\u0644\u0649\u0670 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u064e\u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d");
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(30);
		tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv3.setGravity(Gravity.CENTER);
		content.addView(tv3, param);
		
		TextView tv4 = new TextView(this);
		tv4.setText("O Allah, bless Muhammad and his family.");
		tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(17);
		content.addView(tv4, param);
		
		TextView tv5 = new TextView(this);
		tv5.setText("\u0647\u0670\u0630\u064e\u0627 \u0645\u064e\u0642\u064e\u0627\u0645\u064f \u0645\u064e\u0646\u0652 \u062d\u064e\u0633\u064e\u0646\u064e\u0627\u062a\u064f\u0647\u064f \u0646\u0650\u0639\u0652\u0645\u064e\u0629\u064c \u0645\u0650\u0646\u0652\u0643\u064e");
		tv5.setTextColor(Color.parseColor("#000000"));
		tv5.setTextSize(30);
		tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv5.setGravity(Gravity.CENTER);
		content.addView(tv5, param);
		
		TextView tv6 = new TextView(this);
		tv6.setText("This is the position of one whose good deeds are (on account) of Your favors,");
		tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv6.setTextColor(Color.parseColor("#000000"));
		tv6.setTextSize(17);
		content.addView(tv6, param);
		
		TextView tv7 = new TextView(this);
		tv7.setText(" \u0648\u064e \u0634\u064f\u0643\u0652\u0631\u064f\u0647\u064f \u0636\u064e\u0639\u0650\u064a\u0652\u0641\u064c \u0648\u064e\u0630\u064e\u0646\u0652\u0628\u064f\u0647\u064f \u0639\u064e\u0638\u0650\u064a\u0652\u0645\u064c");
		tv7.setTextColor(Color.parseColor("#000000"));
		tv7.setTextSize(30);
		tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv7.setGravity(Gravity.CENTER);
		content.addView(tv7, param);
		
		TextView tv8 = new TextView(this);
		tv8.setText("whose gratitude is deficient and whose sins are Mighty");
		tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv8.setTextColor(Color.parseColor("#000000"));
		tv8.setTextSize(17);
		content.addView(tv8, param);
		
		TextView tv9 = new TextView(this);
		tv9.setText(" \u0648\u064e\u0644\u064e\u064a\u0652\u0633\u064e \u0644\u0650\u0630\u0670\u0644\u0650\u0643\u064e \u0627\u0650\u0644\u0627\u0651\u064e \u0631\u0650\u0641\u0652\u0642\u064f\u0643\u064e \u0648\u064e\u0631\u064e\u062d\u0645\u064e\u062a\u064f\u0643\u064e");
		tv9.setTextColor(Color.parseColor("#000000"));
		tv9.setTextSize(30);
		tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv9.setGravity(Gravity.CENTER);
		content.addView(tv9, param);
		
		TextView tv10 = new TextView(this);
		tv10.setText("and there is nothing for that except due to Your kindness and mercy.");
		tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv10.setTextColor(Color.parseColor("#000000"));
		tv10.setTextSize(17);
		content.addView(tv10, param);
		
		TextView tv11 = new TextView(this);
		tv11.setText("\u0641\u064e\u0625\u0650\u0646\u0651\u064e\u0643\u064e \u0642\u064f\u0644\u0652\u062a\u064e \u0641\u0650\u064a \u0643\u0650\u062a\u064e\u0627\u0628\u0650\u0643\u064e \u0627\u0644\u0652\u0640\u0645\u064f\u0646\u0652\u0632\u064e\u0644\u0650");
		tv11.setTextColor(Color.parseColor("#000000"));
		tv11.setTextSize(30);
		tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv11.setGravity(Gravity.CENTER);
		content.addView(tv11, param);
		
		TextView tv12 = new TextView(this);
		tv12.setText("For, surely You have said in Your revealed Book,");
		tv12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv12.setTextColor(Color.parseColor("#000000"));
		tv12.setTextSize(17);
		content.addView(tv12, param);
		
		TextView tv13 = new TextView(this);
		tv13.setText(" \u0639\u064e\u0644\u0649 \u0646\u064e\u0628\u0650\u064a\u0651\u0650\u0643\u064e \u0627\u0644\u0652\u0640\u0645\u064f\u0631\u0652\u0633\u064e\u0644\u0650- \u0635\u064e\u0644\u0651\u064e\u0649 \u0627\u0644\u0644\u0651\u0670\u0647\u064f \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650 \u0648\u064e\u0622\u0644\u0650\u0647\u0650");
		tv13.setTextColor(Color.parseColor("#000000"));
		tv13.setTextSize(30);
		tv13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv13.setGravity(Gravity.CENTER);
		content.addView(tv13, param);
		
		TextView tv14 = new TextView(this);
		tv14.setText("Sent on Your  commissioned prophet \u2013 blessings of Allah be on him and his family");
		tv14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv14.setTextColor(Color.parseColor("#000000"));
		tv14.setTextSize(17);
		content.addView(tv14, param);
		
		TextView tv15 = new TextView(this);
		tv15.setText(" \u0643\u064e\u0627\u0646\u064f\u0648\u0627 \u0642\u064e\u0644\u0650\u064a\u0652\u0644\u0627\u064b \u0645\u0650\u0646\u064e \u0627\u0644\u0651\u064e\u064a\u0652\u0644\u0650 \u0645\u064e\u0627  \u064a\u064e\u0647\u0652\u062c\u064e\u0639\u064f\u0648\u0652\u0646\u064e\u060c \u0648\u064e\u0628\u0650\u0627\u0644\u0627\u064e\u0633\u0652\u062d\u064e\u0627\u0631\u0650 \u0647\u064f\u0645\u0652 \u064a\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f\u0648\u0652\u0646\u064e");
		tv15.setTextColor(Color.parseColor("#000000"));
		tv15.setTextSize(30);
		tv15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv15.setGravity(Gravity.CENTER);
		content.addView(tv15, param);
		
		TextView tv16 = new TextView(this);
		tv16.setText("They slept little of the night and sought forgiveness at dawn (Q 51:17-18).");
		tv16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv16.setTextColor(Color.parseColor("#000000"));
		tv16.setTextSize(17);
		content.addView(tv16, param);
		
		TextView tv17 = new TextView(this);
		tv17.setText("\u0637\u064e\u0627\u0644\u064e \u0647\u064f\u062c\u064f\u0648\u0652\u0639\u0650\u064a \u0648\u064e\u0642\u064e\u0644\u0651\u064e \u0642\u0650\u064a\u064e\u0627\u0645\u0650\u064a");
		tv17.setTextColor(Color.parseColor("#000000"));
		tv17.setTextSize(30);
		tv17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv17.setGravity(Gravity.CENTER);
		content.addView(tv17, param);
		
		TextView tv18 = new TextView(this);
		tv18.setText("My sleep has lengthened and my rising is less");
		tv18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv18.setTextColor(Color.parseColor("#000000"));
		tv18.setTextSize(17);
		content.addView(tv18, param);
		
		TextView tv19 = new TextView(this);
		tv19.setText("\u0648\u064e\u0647\u0670\u0630\u064e\u0627\u0644\u0633\u0651\u064e\u062d\u0652\u0631\u064f\u0648\u064e\u0623\u064e\u0646\u064e\u0627 \u0623\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f\u0643\u064e \u0644\u0650\u0630\u064f\u0646\u064f\u0648\u0652\u0628\u0650\u064a");
		tv19.setTextColor(Color.parseColor("#000000"));
		tv19.setTextSize(30);
		tv19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv19.setGravity(Gravity.CENTER);
		content.addView(tv19, param);
		
		TextView tv20 = new TextView(this);
		tv20.setText("And this is dawn (wherein) I seek Your forgiveness for my sins");
		tv20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv20.setTextColor(Color.parseColor("#000000"));
		tv20.setTextSize(17);
		content.addView(tv20, param);

		TextView tv21 = new TextView(this);
		tv21.setText("\u0625\u0650\u0633\u0652\u062a\u0650\u063a\u0652\u0641\u064e\u0627\u0631\u064e \u0645\u064e\u0646\u0652 \u0644\u0627\u064e \u064a\u064e\u062c\u0650\u062f\u064f \u0644\u0650\u0646\u064e\u0641\u0652\u0633\u0650\u0647\u0650 \u0636\u064e\u0631\u0651\u064b\u0627 \u0648\u064e\u0644\u0627\u064e \u0646\u064e\u0641\u0652\u0639\u064b\u0627");
		tv21.setTextColor(Color.parseColor("#000000"));
		tv21.setTextSize(30);
		tv21.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv21.setGravity(Gravity.CENTER);
		content.addView(tv21, param);
		
		TextView tv22 = new TextView(this);
		tv22.setText("A plead of forgiveness of the one who cannot control for himself any harm, nor benefit");
		tv22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv22.setTextColor(Color.parseColor("#000000"));
		tv22.setTextSize(17);
		content.addView(tv22, param);
		
		TextView tv23 = new TextView(this);
		tv23.setText("\u0648\u064e\u0644\u0627\u064e \u0645\u064e\u0648\u0652\u062a\u064b\u0627 \u0648\u064e\u0644\u0627\u064e \u062d\u064e\u064a\u0627\u0629\u064b \u0648\u064e\u0644\u0627\u064e \u0646\u064f\u0634\u064f\u0648\u0652\u0631\u064b\u0627");
		tv23.setTextColor(Color.parseColor("#000000"));
		tv23.setTextSize(30);
		tv23.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
		tv23.setGravity(Gravity.CENTER);
		content.addView(tv23, param);

		TextView tv24 = new TextView(this);
		// The last view holds two paragraphs separated by a blank line, so the closing instruction
		// shares the final translation's view.
		tv24.setText("Nor death, nor life, nor resurrection\n\n Now rise from Ruku\u2018 and  complete the prayers normally.");
		tv24.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
		tv24.setTextColor(Color.parseColor("#000000"));
		tv24.setTextSize(17);
		content.addView(tv24, param);
	}

	@Override
	public void onClick(View v) {
		 // Ids without a case fall through to default and do nothing.
		 switch (v.getId()) {
		case R.id.btn_back:
			// Finishing returns to whatever activity lies below this one on the back stack.
			finish();
			break;
		case R.id.btn_bookmark:
			// A result of 1 shows the newly marked message; any other value, 0 included, shows the
			// already marked message under the same title.
			int  result = databaseUtils.updateBookMarkByDetail(details);
			if(result == 1) {
				showDialog("Marked as Bookmark", "This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
			} else {
				showDialog("Marked as Bookmark", "This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
			}
			break;
		case R.id.btn_bookmark_list:
			startActivity(new Intent(Screen13.this, BookMarkListActivity.class));
			break;
		case R.id.btn_audio:
			// Start or stop is chosen from the static flag, not from the player's own state.
			if(!isPlay) {
				// A fresh player is made on each start, because completion, error, stop and
				// onPause all release the previous one and null the field.
				mp = new MediaPlayer();
				// The record's download id selects a download row whose file name is appended to
				// the storage path; a file name of a.mp3 gives root/my_downloads/a.mp3.
				Download download = databaseUtils.getDownloadById(details.getDownloadId());
				try {
					// If getDownloadById returns null, the getFileName call throws inside the try
					// and is handled by the catch.
					mp.setDataSource(rootDir + "/my_downloads/"+download.getFileName());
					mp.setVolume(1, 1);
					// prepare is synchronous, so the main thread waits while the file is opened; a
					// missing or unreadable file throws into the catch.
					mp.prepare();
					mp.start();
					// The flag is raised only when the player confirms playback, so a start that
					// did not take leaves the next tap trying to start again.
					if(mp.isPlaying()) {
						isPlay = true;
					}

					// Clears the flag and frees the player when the clip ends.
					mp.setOnCompletionListener(new OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer player) {
							isPlay = false;
							player.release();
							// Nulling the static field lets onPause and the stop branch skip a
							// player that has already been released.
							mp = null;
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("LOGGER", "", e);
					// Failures in setDataSource, prepare or start all arrive here, so the partly
					// built player is released before the error dialog is shown.
					mp.release();
					mp = null;
					showDialogErrorPlay();
				}
			} else {
				// Only a player that exists and is playing is stopped; it is then released and
				// both static fields are cleared.
				if(mp != null) {
					if(mp.isPlaying()) {
						mp.stop();
						mp.release();
						mp = null;
						isPlay = false;
					}
				}
			}
			break;
		case R.id.btn_search:
			startActivity(new Intent(Screen13.this, SearchActivity.class));
			break;
		case R.id.btn_continue:
			// Continue opens the content screen for the same category id at the fixed position 22,
			// using the extra names this screen reads.
			Intent intent = new Intent(this, ShowContentActivity.class);
			intent.putExtra("DETAIL_ID", categoryId);
			intent.putExtra("INDEX", 22);
			startActivity(intent);
			break;
		case R.id.btn_exit:
			// Exit opens the menu and finishes this screen, so Back from the menu does not return
			// here.
			startActivity(new Intent(this, MenuActivity.class));
			finish();
			break;
		case R.id.btn_list:
			startActivity(new Intent(Screen13.this, NameOfBeliverList.class));
			break;
		case R.id.btn_time:
			// Swaps the toolbar panel for the counter panel; done swaps them back.
			layoutCounter.setVisibility(View.VISIBLE);
			layoutNoCountter.setVisibility(View.GONE);
			break;
		case R.id.btn_add:
			// Add and reset change only the in-memory details object. Nothing is handed to the
			// database until done or bookmark is tapped.
			details.setCount(details.getCount() + 1);
			count.setText(String.valueOf(details.getCount()));
			break;
		case R.id.btn_reset:
			details.setCount(0);
			count.setText("0");
			break;
		case R.id.done:
			// Done passes the details, with whatever count it now holds, to the bookmark update
			// and ignores the result, then restores the toolbar panel.
			databaseUtils.updateBookMarkByDetail(details);
			layoutNoCountter.setVisibility(View.VISIBLE);
			layoutCounter.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// This runs whenever the screen leaves the foreground, including when onClick opens
		// another screen, so audio stops there and the flag resets for the next start.
		if(mp != null) {
			mp.stop();
			mp.release();
			mp = null;
			isPlay = false;
		}
	}
}
