/*
 * Shows one step of a guided prayer: it loads the detail entries of a category, picks the one at
 * the passed index, and fills a content layout with instruction text and script text drawn in
 * asset fonts. A single onClick handles every button: bookmarking through databaseUtils, moving to
 * other screens, a tap counter kept on the Details object, and playing a downloaded audio file.
 * Playback state sits in the static mp and isPlay, set when audio starts and cleared on
 * completion, on stop, on a playback error and in onDestroy. onCreate must run initLayout before
 * it writes the count, because details is assigned there.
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

public class Screen9 extends BaseActivity {

    private Button btnList;
    private Button btnAudio;
    private Button btnBookMark;
    private Button btnBookMarkList;
    private Button btnSearch;
    private Button btnBack;
    private Button btnNext;
    private Button btnContinue;
    private Button btnExit;
    private Button btnCounter;
    private Button btnAdd;
    private Button btnReset;
    private Button count;
    private Button btnDone;
    private LinearLayout layoutCounter;
    private LinearLayout layoutNoCountter;
    /**
     * Base directory for the audio path built in the audio branch of onClick.
     */
    private File rootDir = Environment.getExternalStorageDirectory();
    /**
     * Id of the entry at index in detailList, used by initLayout to load details.
     */
    private int detailId;
    /**
     * Read from the "DETAIL_ID" extra and passed on under that same key to Screen10.
     */
    private int categoryId;
    /**
     * Static, as mp is, so the flag and the player are shared by every Screen9 instance.
     */
    private static boolean isPlay;
    private TextView tvTitle;
    private static MediaPlayer mp;
    /**
     * Loaded in initLayout; its count field is changed in place by the counter buttons and handed
     * to updateBookMarkByDetail.
     */
    private Details details;
    private LinearLayout content;
    private int index;
    private List<Details> detailList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked once from the current orientation, so each orientation uses its own
        // resource with the same view ids.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.less_than_5_minutes);
        } else {
            setContentView(R.layout.less_than_5_minutes_landscape);
        }
        // Both extras default to 0 when absent, which selects the first entry of category 0.
        categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
        index = getIntent().getIntExtra("INDEX", 0);
        // The list must hold more than index entries, or get throws before any view is set up.
        detailList = databaseUtils.getDetailListByCategoryId(categoryId);
        detailId = detailList.get(index).getId();
        initLayout();
        // Runs after initLayout, since details is null until that method loads it.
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

        // details is looked up again by id rather than taken from detailList.
        details = databaseUtils.getDetailById(detailId);
        tvTitle.setText(details.getName());
        content = (LinearLayout) findViewById(R.id.content);

        // One params object is reused for all five text views, giving each full width, wrapped
        // height and 5 px margins above and below.
        LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 5, 0, 5);

        TextView tv = new TextView(this);
        tv.setText("10)\tNow seek forgiveness for forty believers, men or women, living or dead. One who prays for 40 believing souls, his/her prayer will be accepted. Add the names of the believers to the sentence:  ");
        tv.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(17);
        content.addView(tv, param);

        TextView tv1 = new TextView(this);
        tv1.setText("\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f\u0645\u0651\u064e \u0627\u063a\u0652\u0641\u0650\u0631\u0652 \u0644\u0650");
        tv1.setTextColor(Color.parseColor("#000000"));
        tv1.setTextSize(30);
        tv1.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"),
                Typeface.BOLD);
        // The two flags have separate bits, so the sum equals their OR: 1 + 16 = 17, the value of
        // Gravity.CENTER.
        tv1.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        content.addView(tv1, param);

        TextView tv2 = new TextView(this);
        tv2.setText("\u2013 O Allah! Forgive . . . (so and so). Then say three times");
        tv2.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv2.setTextColor(Color.parseColor("#000000"));
        tv2.setTextSize(17);
        content.addView(tv2, param);

        TextView tv3 = new TextView(this);
        tv3.setText("\u0627\u064e\u0644\u0644\u0651\u0670\u0647\u064f\u0645\u0651\u064e \u0627\u063a\u0652\u0641\u0650\u0631\u0652 \u0644\u0650\u0644\u0652\u0645\u064f\u0624\u0652\u0645\u0650\u0646\u0650\u064a\u0652\u0646\u064e \u0648\u064e \u0627\u0644\u0652\u0645\u064f\u0624\u0652\u0645\u0650\u0646\u064e\u0627\u062a\u0650 \u0648\u064e\u0627\u0644\u0652\u0645\u064f\u0633\u0652\u0644\u0650\u0645\u0650\u064a\u0652\u0646\u064e \u0648\u064e\u0627\u0644\u0652\u0645\u064f\u0633\u0652\u0644\u0650\u0645\u064e\u0627\u062a\u0650");
        tv3.setTextColor(Color.parseColor("#000000"));
        tv3.setTextSize(30);
        tv3.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"),
                Typeface.BOLD);
        tv3.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        content.addView(tv3, param);

        TextView tv4 = new TextView(this);
        tv4.setText("O Allah forgive all believers, male and female, and all Muslims \u2013 male and female");
        tv4.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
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
                // A result of 1 shows the newly-marked message; any other value shows the
                // already-marked one.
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
                startActivity(new Intent(Screen9.this, BookMarkListActivity.class));
                break;
            case R.id.btn_audio:
                // With no playback running, a new player is built for this entry's download
                // record.
                if (!isPlay) {
                    mp = new MediaPlayer();
                    Download download = databaseUtils.getDownloadById(details.getDownloadId());
                    try {
                        // The path is the external storage root, then "/my_downloads/", then the
                        // stored file name.
                        mp.setDataSource(rootDir + "/my_downloads/" + download.getFileName());
                        mp.setVolume(1f, 1f);
                        // prepare is the synchronous MediaPlayer call, so the click handler waits
                        // until the file is ready.
                        mp.prepare();
                        mp.start();
                        // The flag is raised only if the player reports playing right after start.
                        if (mp.isPlaying()) {
                            isPlay = true;
                        }
                        // On natural completion the listener releases the player and clears both
                        // static fields, so the next tap starts fresh.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                isPlay = false;
                                mediaPlayer.release();
                                mp = null;
                            }
                        });
                    } catch (Exception e) {
                        // Any failure while setting the source, preparing or starting lands here;
                        // the player is released and an error dialog shown, and isPlay stays
                        // false.
                        e.printStackTrace();
                        Log.e("LOGGER", "", e);
                        mp.release();
                        mp = null;
                        showDialogErrorPlay();
                    }
                } else {
                    // A tap while isPlay is true acts as a stop toggle.
                    if (mp != null) {
                        // The player is stopped and released only while it is playing, and then
                        // dropped.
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
                startActivity(new Intent(Screen9.this, SearchActivity.class));
                break;
            case R.id.btn_continue:
                // Screen10 gets the same category id and a fixed index of 17 into that category's
                // list.
                Intent intent = new Intent(Screen9.this, Screen10.class);
                intent.putExtra("DETAIL_ID", categoryId);
                intent.putExtra("INDEX", 17);
                startActivity(intent);
                break;
            case R.id.btn_exit:
                // The menu is opened and this screen finished, so back does not return here.
                startActivity(new Intent(Screen9.this, MenuActivity.class));
                finish();
                break;
            case R.id.btn_list:
                startActivity(new Intent(Screen9.this, NameOfBeliverList.class));
                break;
            case R.id.btn_time:
                // Shows the counter controls and hides the other panel; done swaps them back.
                layoutCounter.setVisibility(View.VISIBLE);
                layoutNoCountter.setVisibility(View.GONE);
                break;
            case R.id.btn_add:
                // The count changes only in memory here; done is where details is handed to the
                // database helper.
                details.setCount(details.getCount() + 1);
                count.setText(details.getCount() + "");
                break;
            case R.id.btn_reset:
                // Reset sets the field and label to 0 directly without reading the old value.
                details.setCount(0);
                count.setText("0");
                break;
            case R.id.done:
                // Passes details, carrying the current count, to updateBookMarkByDetail and
                // ignores the returned value, then restores the panel that counter hid.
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
        // Because mp is static, releasing it here ends audio started from this screen even if
        // other code still held the reference.
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
        isPlay = false;
    }
}
