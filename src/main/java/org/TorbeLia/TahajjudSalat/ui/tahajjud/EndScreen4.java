/*
 * Shows one fixed page of a night-prayer supplication. onCreate picks a portrait or landscape
 * layout and finds which stored detail record the page belongs to from the intent's category and
 * index. initLayout wires the toolbar and counter buttons, then fills a vertical container with an
 * instruction paragraph followed by pairs of an Arabic line and its English rendering. A single
 * onClick handler routes every button: navigation to other screens, a tap counter held on the
 * loaded Details object and saved on Done or Bookmark, and an audio toggle that plays a downloaded
 * file through a MediaPlayer kept in a static field. onDestroy releases that player, so playback
 * ends with the screen.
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

/**
 * Passes itself to setOnClickListener on each button it wires, so every tap on this screen arrives
 * in the one onClick method below and is told apart by view id.
 */
public class EndScreen4 extends BaseActivity {

    /**
     * count is a Button used only as a display for the counter value; btnAdd and btnReset change
     * it, and btnCounter and btnDone switch between the two counter panels.
     */
    private Button btnList,btnAudio,btnBookMark,btnBookMarkList,btnSearch,btnBack,btnNext,btnContinue,btnExit,btnCounter,btnAdd,btnReset,count,btnDone;
    private TextView tvTitle;
    private LinearLayout content,layoutCounter,layoutNoCountter;

    /**
     * categoryId and index come from the intent, and detailId is the id of the list entry at that
     * index; only detailId is used after onCreate, to load details.
     */
    private int categoryId,detailId,index;
    private List<Details> detailList;
    private Details details;
    /**
     * Static, so a player started on one instance can still be reached and stopped from another
     * instance of this screen.
     */
    private static MediaPlayer mp;
    /**
     * Audio files are looked up under this directory as rootDir + "/my_downloads/" + the
     * download's file name.
     */
    private File rootDir = Environment.getExternalStorageDirectory();

    /**
     * Static, as mp is, so the play state and the player are shared by every instance of this
     * screen.
     */
    private static boolean isPlay;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every view id looked up in initLayout; a missing id makes
        // findViewById return null and the following setOnClickListener call throw.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            setContentView(R.layout.less_than_5_minutes);
        }else{
            setContentView(R.layout.less_than_5_minutes_landscape);
        }


        // The extra named DETAIL_ID is read as the category id; missing extras fall back to 0 for
        // both the category and the index.
        categoryId = getIntent().getIntExtra("DETAIL_ID",0);
        index = getIntent().getIntExtra("INDEX",0);
        // The list for the category gives the position-to-record mapping; with an empty list or an
        // index past its end, get throws, e.g. index 0 on an empty list.
        detailList = databaseUtils.getDetailListByCategoryId(categoryId);
        // Only the id is kept from the list entry; initLayout reloads the full record by this id
        // into details.
        detailId = detailList.get(index).getId();
        // Must run before the next line, since initLayout is what assigns both count and details.
        initLayout();

        // Shows the counter value already stored for this record; appending "" turns the number
        // into text, so a stored count of 3 shows as "3".
        count.setText(details.getCount()+ "");
    }

    /**
     * Looks up and wires the buttons, loads the record, then builds the page text in code; the
     * order of addView calls is the order shown on screen.
     */
    public void initLayout() {

        btnList = (Button)findViewById(R.id.btn_list);
        btnList.setOnClickListener(this);
        btnAudio = (Button)findViewById(R.id.btn_audio);
        btnBookMark = (Button)findViewById(R.id.btn_bookmark);
        btnBookMarkList = (Button)findViewById(R.id.btn_bookmark_list);
        btnSearch = (Button)findViewById(R.id.btn_search);
        btnBack = (Button)findViewById(R.id.btn_back);
        btnNext = (Button)findViewById(R.id.next);
        btnContinue = (Button)findViewById(R.id.btn_continue);
        btnExit = (Button)findViewById(R.id.btn_exit);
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
        tvTitle = (TextView)findViewById(R.id.tv_title);
        btnContinue.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        btnBookMark.setOnClickListener(this);
        btnBookMarkList.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        // The counter, bookmark and audio actions in onClick all work on this one loaded object,
        // so its in-memory count is what gets saved.
        details = databaseUtils.getDetailById(detailId);
        // The title is fixed here and does not come from the loaded record.
        tvTitle.setText("Du\u2018a al-Hazin - after Salat of Witr");
        content = (LinearLayout) findViewById(R.id.content);
        // Hidden on this page even though it has a listener registered above.
        btnContinue.setVisibility(View.GONE);

        // One LayoutParams object is passed to every TextView added below, giving each full width,
        // its own content height, and 5 pixels above and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,5,0,5);

        // The instruction paragraph comes first, in the same font, size and colour as the English
        // lines.
        TextView tv = new TextView(this);
        tv.setText("vii) Recite the following passages taken from Al-Sahifa al-Sajjadiyyah of Imam Ali Zaynul ~Abidin \uf041, which he used recite after the Late Night Prayers. If you have time, then it is better to recite the entire supplication from Al-Sahifa.");
        // Each view loads its typeface from the assets again by path; the font file names must
        // match the assets exactly or typeface creation fails.
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setTextSize(17);
        content.addView(tv, params);

        // Arabic lines all use size 30, a bold Quran font and centred gravity, while English lines
        // use size 17, the transliteration font and default gravity; the two kinds alternate
        // Arabic then English.
        TextView tv1 = new TextView(this);
        tv1.setText("وَهٰذَا مَقَامُ مَنِ اسْتَحْيَا لِنَفْسِهِ مِنْكَ، وَسَخِطَ عَلَيْهَا");
        tv1.setTextColor(Color.parseColor("#000000"));
        tv1.setTextSize(30);
        tv1.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv1.setGravity(Gravity.CENTER);
        content.addView(tv1, params);

        TextView tv2 = new TextView(this);
        tv2.setText("This is the station of him who is ashamed of himself before You, angry with himself,");
        tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv2.setTextColor(Color.parseColor("#000000"));
        tv2.setTextSize(17);
        content.addView(tv2, params);

        TextView tv3 = new TextView(this);
        tv3.setText("وَرَضِيَ عَنْكَ، فَتَلَقَّاكَ بِنَفْسٍ خَاشِعَةٍ");
        tv3.setTextColor(Color.parseColor("#000000"));
        tv3.setTextSize(30);
        tv3.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv3.setGravity(Gravity.CENTER);
        content.addView(tv3, params);

        TextView tv4 = new TextView(this);
        tv4.setText("and satisfied with You. He meets You with a humble soul,");
        tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv4.setTextColor(Color.parseColor("#000000"));
        tv4.setTextSize(17);
        content.addView(tv4, params);

        TextView tv5 = new TextView(this);
        tv5.setText("وَرَقَبَةٍ خَاضِعَةٍ، وَظَهْرٍ مُثْقَلٍ مِنَ الْخَطَايَا");
        tv5.setTextColor(Color.parseColor("#000000"));
        tv5.setTextSize(30);
        tv5.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv5.setGravity(Gravity.CENTER);
        content.addView(tv5, params);

        TextView tv6 = new TextView(this);
        tv6.setText("a neck bent down, a back heavy with offences");
        tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv6.setTextColor(Color.parseColor("#000000"));
        tv6.setTextSize(17);
        content.addView(tv6, params);

        TextView tv7 = new TextView(this);
        tv7.setText("وَاقِفاً بَيْنَ الرَّغْبَةِ إِلَيْكَ وَالرَّهْبَةِ مِنْكَ.");
        tv7.setTextColor(Color.parseColor("#000000"));
        tv7.setTextSize(30);
        tv7.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv7.setGravity(Gravity.CENTER);
        content.addView(tv7, params);

        TextView tv8 = new TextView(this);
        tv8.setText("Hesitating between longing for You and fear of You.");
        tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv8.setTextColor(Color.parseColor("#000000"));
        tv8.setTextSize(17);
        content.addView(tv8, params);

        TextView tv9 = new TextView(this);
        tv9.setText("وَأَنْتَ أَوْلَى مَنْ رَجَاهُ، وَأَحَقُّ مَنْ خَشِيَهُ وَاتَّقَاهُ");
        tv9.setTextColor(Color.parseColor("#000000"));
        tv9.setTextSize(30);
        tv9.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv9.setGravity(Gravity.CENTER);
        content.addView(tv9, params);

        TextView tv10 = new TextView(this);
        tv10.setText("You are the most worthy of those in whom he might hope, the most deserving for him to dread and fear.");
        tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv10.setTextColor(Color.parseColor("#000000"));
        tv10.setTextSize(17);
        content.addView(tv10, params);

        TextView tv11 = new TextView(this);
        tv11.setText(" فَأَعْطِنِي يَا رَبِّ مَا رَجَوْتُ، وَآمِنِّي مَاحَذِرْتُ");
        tv11.setTextColor(Color.parseColor("#000000"));
        tv11.setTextSize(30);
        tv11.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv11.setGravity(Gravity.CENTER);
        content.addView(tv11, params);

        TextView tv12 = new TextView(this);
        tv12.setText("So give me my Lord, what I hope for, make me secure against what frightens me,");
        tv12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv12.setTextColor(Color.parseColor("#000000"));
        tv12.setTextSize(17);
        content.addView(tv12, params);

        TextView tv13 = new TextView(this);
        tv13.setText(" وَعُدْ عَلَيَّ بِعَائِدَةِ رَحْمَتِكَ، إِنَّكَ أَكْرَمُ الْمَسْئُولِينَ.");
        tv13.setTextColor(Color.parseColor("#000000"));
        tv13.setTextSize(30);
        tv13.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv13.setGravity(Gravity.CENTER);
        content.addView(tv13, params);

        TextView tv14 = new TextView(this);
        tv14.setText("And act kindly toward me with the kindly act of mercy! Surely, You are most generous of those from whom are asked!");
        tv14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv14.setTextColor(Color.parseColor("#000000"));
        tv14.setTextSize(17);
        content.addView(tv14, params);

        TextView tv15 = new TextView(this);
        // This line is written as Unicode escape sequences rather than literal characters; it gets
        // the same Arabic styling as the other Arabic lines.
        tv15.setText("\u0627\u064e\u0644\u0644\u0651\u064e\u0647\u064f\u0645\u0651\u064e \u0625\u0650\u0646\u0651\u0650\u064a \u0623\u064e\u0639\u064f\u0648\u0630\u064f \u0628\u0650\u0643\u064e \u0645\u0650\u0646\u0652 \u0646\u064e\u0627\u0631\u064d \u062a\u064e\u063a\u064e\u0644\u0651\u064e\u0638\u0652\u062a\u064e \u0628\u0650\u0647\u064e\u0627 \u0639\u064e\u0644\u064e\u0649 \u0645\u064e\u0646\u0652 \u0639\u064e\u0635\u064e\u0627\u0643\u064e");
        tv15.setTextColor(Color.parseColor("#000000"));
        tv15.setTextSize(30);
        tv15.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv15.setGravity(Gravity.CENTER);
        content.addView(tv15, params);

        TextView tv16 = new TextView(this);
        tv16.setText("O Allah, I seek refuge in You from the Fire through which You are harsh toward him who disobeys You");
        tv16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv16.setTextColor(Color.parseColor("#000000"));
        tv16.setTextSize(17);
        content.addView(tv16, params);

        TextView tv17 = new TextView(this);
        tv17.setText("وَتَوَعَّدْتَ بِهَا مَنْ صَدَفَ عَنْ رِضَاكَ");
        tv17.setTextColor(Color.parseColor("#000000"));
        tv17.setTextSize(30);
        tv17.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv17.setGravity(Gravity.CENTER);
        content.addView(tv17, params);

        TextView tv18 = new TextView(this);
        tv18.setText("And by which You have threatened him who turns away from Your good pleasure;");
        tv18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv18.setTextColor(Color.parseColor("#000000"));
        tv18.setTextSize(17);
        content.addView(tv18, params);

        TextView tv19 = new TextView(this);
        // Also given as escape sequences and styled like the other Arabic lines.
        tv19.setText("\u0648\u064e\u0645\u0650\u0646\u0652 \u0646\u064e\u0627\u0631\u064d \u0646\u064f\u0648\u0631\u064f\u0647\u064e\u0627 \u0638\u064f\u0644\u0652\u0645\u064e\u0629\u064c\u060c \u0648\u064e\u0647\u064e\u064a\u0651\u0650\u0646\u064f\u0647\u064e\u0627 \u0623\u064e\u0644\u0650\u064a\u0645\u064c\u060c \u0648\u064e\u0628\u064e\u0639\u0650\u064a\u062f\u064f\u0647\u064e\u0627 \u0642\u064e\u0631\u0650\u064a\u0628\u064c");
        tv19.setTextColor(Color.parseColor("#000000"));
        tv19.setTextSize(30);
        tv19.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv19.setGravity(Gravity.CENTER);
        content.addView(tv19, params);

        TextView tv20 = new TextView(this);
        tv20.setText("From the Fire whose light is darkness, whose ease is pain, and whose far is near;");
        tv20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv20.setTextColor(Color.parseColor("#000000"));
        tv20.setTextSize(17);
        content.addView(tv20, params);

        TextView tv21 = new TextView(this);
        tv21.setText("وَمِنْ نَارٍ يَأْكُلُ بَعْضَهَا بَعْضٌ، وَيَصُولُ بَعْضُهَا عَلَى بَعْضٍ");
        tv21.setTextColor(Color.parseColor("#000000"));
        tv21.setTextSize(30);
        tv21.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
        tv21.setGravity(Gravity.CENTER);
        content.addView(tv21, params);

        // The last English line closes the page; nothing is added after it.
        TextView tv22 = new TextView(this);
        tv22.setText("From the Fire parts of which devour parts and parts of which leap upon parts.");
        tv22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
        tv22.setTextColor(Color.parseColor("#000000"));
        tv22.setTextSize(17);
        content.addView(tv22, params);

    }

    @Override
    public void onClick(View v) {
        // The view id chooses the action; a tapped view whose id has no case ends in default and
        // does nothing.
        switch (v.getId()){

            case R.id.btn_bookmark_list :
                startActivity(new Intent(EndScreen4.this, BookMarkListActivity.class));
                break;
            // Works as a toggle driven by isPlay: when not playing, build and start a fresh
            // player; when playing, stop and free it.
            case R.id.btn_audio:
                if(!isPlay){
                    // A new player is made for each start, because every stop path below releases
                    // the old one and clears the field.
                    mp = new MediaPlayer();
                // The download row is found through the record's download id; if it came back
                // null, the call to getFileName inside the try would throw and be handled by the
                // catch.
                Download download = databaseUtils.getDownloadById(details.getDownloadId());
                try {
                    mp.setDataSource(rootDir + "/my_downloads/" + download.getFileName());
                    mp.setVolume(1, 1);
                    // prepare is the synchronous form, so a missing or unreadable file raises an
                    // exception here, before start is called.
                    mp.prepare();
                    mp.start();
                    // The flag is set only when the player reports that it is playing, so the next
                    // tap stops it only in that case.
                    if(mp.isPlaying())
                    isPlay = true;

                    // On natural end the flag is reset and the player freed; the parameter shadows
                    // the static field, so EndScreen4.mp is named explicitly to clear the shared
                    // reference.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlay = false;
                            mp.release();
                            EndScreen4.mp = null;
                        }
                    });
                }catch (Exception e){
                    // Any failure while setting up or starting frees the half-built player and
                    // clears the field, then tells the user through a dialog.
                    e.printStackTrace();
                    Log.e("LOGGER", "", e);
                    mp.release();
                    mp = null;
                    showDialogErrorPlay();
                }
                } else {
                    // Stops only a player that is still running; if playback already ended, the
                    // completion listener has already freed it and cleared the field.
                    if( null != mp && mp.isPlaying()){
                        mp.stop();
                        mp.release();
                        mp = null;
                        isPlay = false;
                    }
                }
                break;
            case R.id.btn_search:
                // Opens search on top of this screen, which stays on the back stack.
                startActivity(new Intent(EndScreen4.this, SearchActivity.class));
                break;
            case R.id.btn_back:
                // Closes only this screen, returning to whatever started it.
                finish();
                break;
            case R.id.btn_exit:
                // Starts the menu and then closes this screen, so Back from the menu does not
                // return here.
                startActivity(new Intent(EndScreen4.this, MenuActivity.class));
                finish();
                break;

            case R.id.btn_list:
                // Opens the believers' name list on top of this screen.
                startActivity(new Intent(EndScreen4.this, NameOfBeliverList.class));
                break;

            case R.id.btn_time:
                // Swaps the plain panel for the counter panel; Done swaps them back.
                layoutCounter.setVisibility(View.VISIBLE);
                layoutNoCountter.setVisibility(View.GONE);
                break;
            case R.id.btn_add:
                // Adds one in memory only, e.g. 4 becomes 5 and the button shows "5"; the value
                // reaches storage only through Done or Bookmark.
                details.setCount(details.getCount()+1);
                count.setText(details.getCount() + "");
                break;

            case R.id.btn_reset:
                // Resets the in-memory count and the display to zero; like Add, it is not stored
                // until Done or Bookmark.
                details.setCount(0);
                count.setText("0");
                break;

            case R.id.done:
                // Saves the record, including its current count, through the same update that
                // Bookmark uses, then hides the counter panel again.
                databaseUtils.updateBookMarkByDetail(details);
                layoutNoCountter.setVisibility(View.VISIBLE);
                layoutCounter.setVisibility(View.GONE);
                break;
            case R.id.btn_bookmark :
                // The update's return value picks the message: 1 shows the newly marked text, and
                // any other value shows the already marked text.
                int result = databaseUtils.updateBookMarkByDetail(details);
                if(1==result){
                    showDialog("Marked as Bookmark", "This page was marked as Bookmark. You can access it from under\""
                            + "Bookmark" + "\" menu");
                }else {
                    showDialog("Marked as Bookmark", "This page was already as Bookmark. You can access it from under\""
                            + "Bookmark" + "\" menu");
                }
            // Reached by ids with no case of their own, and also after the bookmark case, which
            // has no break; it does nothing.
            default:break;
        }
    }

    /**
     * Leaving the screen frees the shared player and clears the flag, so the audio stops with
     * the screen and the next tap starts it anew.
     */
    @Override
    protected void onDestroy() {
        // The base class runs its own teardown first; the shared player is then freed only if one
        // exists, and the flag is cleared either way.
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
        isPlay = false;
    }
}
