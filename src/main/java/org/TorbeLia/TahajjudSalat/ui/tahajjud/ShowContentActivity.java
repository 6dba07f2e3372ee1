/*
 * Shows one page from a category's ordered list of details, with the category id and the position
 * in the list taken from intent extras. onCreate resolves the detail id from that list, then
 * initLayout loads the detail, fills the content area from database components (or hard-coded text
 * for one detail) and decides which navigation buttons show. onClick handles the buttons
 * registered with this activity: next and continue start a new instance of this screen at a later
 * position, and bookmark, counter and audio act on the loaded detail. The audio player and its
 * flag are static, shared with every instance and cleared in onDestroy. Any exception during setup
 * shows a toast and closes the screen.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Context;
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
import android.widget.Toast;

import java.io.File;
import java.util.List;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Components;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.bean.Download;
import org.TorbeLia.TahajjudSalat.ui.MenuActivity;
import org.TorbeLia.TahajjudSalat.utils.Constants;

public class ShowContentActivity extends BaseActivity
{
	private TextView tvTitle;
	private LinearLayout content;
	private Button btnList,btnCounter;
	private Button btnAudio;
	private Button btnBack;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnContinue;
	private Button btnExit;
	private Button btnNext;
	private Button btnSearch;
	/**
	 * Details of the category in the order the database returns them; index is a position in this
	 * list.
	 */
	private List<Details> detailList;
	/**
	 * categoryId arrives under the DETAIL_ID extra. detailId is the id of the entry at index, and
	 * it selects both the components and the special cases in initLayout.
	 */
	private int categoryId,detailId;
	private Details details;
	/**
	 * Position of this page in detailList. initLayout and the next and continue cases may
	 * overwrite it before it builds the next intent, so after setup it need not match the page
	 * shown.
	 */
	private int index;
	private LinearLayout layoutCounter,layoutNoCountter;
	private Button btnDone;
	private Button btnAdd;
	private Button btnReset;
	private Button count;
	/**
	 * Shared by all instances of this screen; null when nothing is playing or once the player has
	 * been released.
	 */
	private static MediaPlayer mp;
	/**
	 * Static, as mp is, so every page shares the flag and the one player: a tap on any page stops
	 * what another page started.
	 */
	private static boolean isPlay;
	/**
	 * Base for audio paths: each file is read from the my_downloads folder under external storage.
	 */
	private File rootDir = Environment.getExternalStorageDirectory();
	
	Context c;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Each layout must define every view id that initLayout looks up. Otherwise findViewById
		// returns null, the first setOnClickListener on it throws, and the catch below closes the
		// screen.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setContentView(R.layout.less_than_5_minutes);
		}
		else
		{
			setContentView(R.layout.less_than_5_minutes_landscape);
			
		}
		
		try 
		{
			// Both extras default to 0. An index at or past the end of the list throws in the get
			// call below. The catch turns that into the completion toast, so stepping past the
			// last entry closes the screen.
			categoryId = getIntent().getIntExtra("DETAIL_ID", 0);
			index = getIntent().getIntExtra("INDEX", 0);
			detailList = databaseUtils.getDetailListByCategoryId(categoryId);
			// detailId comes from the list rather than from the intent, so the page shown depends
			// on the order the database gives for this category.
			detailId = detailList.get(index).getId(); 
			
			initLayout();

			
			
			// Runs after initLayout because details is only loaded there; it shows the stored
			// count for this page.
			count.setText(String.valueOf(details.getCount()));
		} 
		catch (Exception e) 
		{
			// Any failure in setup lands here and closes the screen with the same message, not
			// only running off the end of the list.
			Toast.makeText(getApplicationContext(), "Tutorial Completed! Tap on Exit to Return to Menu", 2).show();
			finish();
		}
		
		
	}
	
	/**
	 * Binds the buttons, loads details for detailId and fills the content area. detailId must be
	 * set before the call. The special-case blocks run after this activity is registered as
	 * btnContinue's listener, so any listener they set replaces the routing through onClick.
	 */
	public void initLayout()
	{
		btnAudio = (Button) findViewById(R.id.btn_audio);
		btnBookMark = (Button) findViewById(R.id.btn_bookmark);
		btnBookMarkList = (Button) findViewById(R.id.btn_bookmark_list);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnNext = (Button) findViewById(R.id.next);
		btnContinue = (Button) findViewById(R.id.btn_continue);
		btnExit = (Button) findViewById(R.id.btn_exit);
		btnList = (Button) findViewById(R.id.btn_list);
		btnList.setOnClickListener(this);
		
		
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
		
		// Loads this page's record; the bookmark, audio and counter cases in onClick all work on
		// this object.
		details = databaseUtils.getDetailById(detailId);
		
		tvTitle.setText(details.getName());
		
		content = (LinearLayout) findViewById(R.id.content);
		
		// Detail 32 takes the else branch: its text is built in code instead of read from
		// components, and its continue button opens Screen1.
		if(detailId != 32)
		{
			List<Components> componentList = databaseUtils.getAllComponentsListByDetailId(detailId);
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(10, 5, 10, 5);
			
			// Each component becomes one view from createTextView, added in list order with 10 px
			// side margins and 5 px top and bottom margins.
			for (final Components components : componentList) 
			{
				content.addView(createTextView(components.getType(),components.getContent(),components.getButtonId(),components.getTitle(),components.getFont(),components.getAfterWord(),components.getAfterFont()), param);
				
				// After component 171 an extra centered button is inserted that reopens this
				// screen at position 12 of the same category.
				if(components.getId() == 171 )
				{
					Button button = new Button(this);
					button.setBackgroundResource(R.drawable.btn_duas);
					button.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent = new Intent(ShowContentActivity.this, ShowContentActivity.class);
						
							intent.putExtra("DETAIL_ID",categoryId);
						
							intent.putExtra("INDEX", 12);
							startActivity(intent);
						}
					});
					
					LinearLayout ll1 = new LinearLayout(this);
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
					ll1.addView(button, params1);
					ll1.setGravity(Gravity.CENTER);
					content.addView(ll1);
				}
			}
			// Detail 38 shows continue and sends it to EndScreen1 with position 23 instead of the
			// next page.
			if(detailId == 38)
			{
				btnContinue.setVisibility(View.VISIBLE);
				btnContinue.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(ShowContentActivity.this, EndScreen1.class);
						
						intent.putExtra("DETAIL_ID",categoryId);
						intent.putExtra("INDEX", 23);
						startActivity(intent);
					}
				});
			}
			
			// Next shows only when another entry follows: index 3 in a list of 5 shows it, and
			// index 4 hides it. Continue is made visible too, and the checks below may hide either
			// again.
			if((index + 1) < detailList.size())
			{
				btnNext.setVisibility(View.VISIBLE);
				btnContinue.setVisibility(View.VISIBLE);
			}
			else
			{
				btnNext.setVisibility(View.INVISIBLE);
			}
			
			// Detail 19 hides continue and adds two buttons: one reopens position 5, and the other
			// closes this page. Setting index to 7 means a tap on next then opens position 8.
			if(detailId ==19 )
			{
				btnContinue.setVisibility(View.GONE);
				
				Button button = new Button(this);
				button.setBackgroundResource(R.drawable.btn_duas);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(ShowContentActivity.this, ShowContentActivity.class);
					
						intent.putExtra("DETAIL_ID",categoryId);
					
						intent.putExtra("INDEX", 5);
						startActivity(intent);
					}
				});
				
				index = 7;
				LinearLayout ll = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(button, params);
				ll.setGravity(Gravity.CENTER);
				content.addView(ll);
				
				
				Button button1 = new Button(this);
				button1.setBackgroundResource(R.drawable.prev);
				button1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						finish();
					}
				});
				
				index = 7;
				LinearLayout ll1 = new LinearLayout(this);
				ll1.addView(button1, params);
				ll1.setGravity(Gravity.CENTER);
				content.addView(ll1);
			}
			
			// Details 20, 21, 22 and 18 each add a centered button that only closes this page; 22
			// and 18 also hide continue.
			if(detailId ==20 )
			{
				Button button = new Button(this);
				button.setBackgroundResource(R.drawable.prev);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						finish();
					}
				});
				
				LinearLayout ll = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(button, params);
				ll.setGravity(Gravity.CENTER);
				content.addView(ll);
			}
			
			if(detailId ==21 )
			{
				Button button = new Button(this);
				button.setBackgroundResource(R.drawable.prev);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						finish();
					}
				});
				
				LinearLayout ll = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(button, params);
				ll.setGravity(Gravity.CENTER);
				content.addView(ll);
			}
			
			if(detailId ==22 )
			{
				btnContinue.setVisibility(View.GONE);
				Button button = new Button(this);
				button.setBackgroundResource(R.drawable.prev);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						finish();
					}
				});
				
				LinearLayout ll = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(button, params);
				ll.setGravity(Gravity.CENTER);
				content.addView(ll);
			}
			
			if(detailId ==18 )
			{
				btnContinue.setVisibility(View.GONE);
				Button button = new Button(this);
				button.setBackgroundResource(R.drawable.prev);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						finish();
					}
				});
				
				LinearLayout ll = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
				ll.addView(button, params);
				ll.setGravity(Gravity.CENTER);
				content.addView(ll);
			}
			
			
			if( detailId == 27)
			{
				btnContinue.setVisibility(View.GONE);
			}
			
			
			
			// Any detail id above 38 hides both continue and next, overriding the list-size check
			// above.
			if(detailId > 38)
			{
				btnContinue.setVisibility(View.GONE);
				btnNext.setVisibility(View.GONE);
			}
			
			
			
			// Applies only in landscape on a normal screen.
			if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && Constants.SCREEN_TYPE_NORMAL == getScreenType()) 
			{
				// Weight 1 on both buttons splits the row's spare width between bookmark and
				// search.
				LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				param3.setMargins(30, 0, 20, 0);
				param3.weight = 1.0f;
				
				btnBookMark.setLayoutParams(param3);
				
				// btnBookMark keeps its object; the search button gets a copy with its own margins.
				param3 = new LinearLayout.LayoutParams(param3);
				param3.setMargins(20, 0, 30, 0);
				
				btnSearch.setLayoutParams(param3);
			}
		}
		else
		{
			// Horizontal margins are 0 here, unlike the 10 px used for database components.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(0, 5, 0, 5);
			
			LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// Arabic and English lines alternate. Arabic uses the Quran font at size 30, centered.
			// English uses the transliteration font at size 17.
			TextView tv22 = new TextView(this);
			tv22.setText("It is mustahab (recommended) to be humble and tearful in the Qunut of Witr, due to awe of Allah and His punishment (to the disobedient). Raise the left hand for asking forgiveness and use the right for holding a tasbih (rosary).  The recitations should be recited slowly and with a lot of sadness due to one\u2019s sins. Put efforts to shed some tears when pleading for forgiveness and pardon from Allah. It is said that these supplications have moved some servants to lament like the one who is bitten by a snake, or like a mother who has lost a young son. The Holy Prophet \uf039 said in his farewell sermon, \u201cHe who sheds tears fearing Allah will get the reward equal to the weight of the mountain of \u2018Uhud in his scale.\u201d\n1)\tSay kalimaat al-faraj as follows:");
			tv22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
			tv22.setTextColor(Color.parseColor("#000000"));
			tv22.setTextSize(17.0f);
			content.addView(tv22, param);
			
		
			
			
        	TextView tv = new TextView(this);
        	tv.setText("\u0644\u0627\u064e \u0625\u0644\u0647\u064e \u0625\u0644\u0627\u0651\u064e \u0627\u0644\u0644\u0647\u064f \u0627\u0644\u0652\u062d\u064e\u0644\u0650\u064a\u0652\u0645\u064f \u0627\u0644\u0652\u0643\u064e\u0631\u0650\u064a\u0652\u0645\u064f\u060c \u0644\u0627\u064e \u0625\u0644\u0647\u064e \u0625\u0644\u0627\u0651\u064e \u0627\u0644\u0644\u0647\u064f \u0627\u0644\u0652\u0639\u064e\u0644\u0650\u064a\u0651\u064f \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0652\u0645\u064f");
			tv.setTextColor(Color.parseColor("#000000"));
			tv.setTextSize(30.0f);
			tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
			tv.setGravity(Gravity.CENTER);
			
			content.addView(tv, param);
		
			
			
			
			TextView tv2 = new TextView(this);
        	tv2.setText("There is no god but Allah, the Forbearing the Noble. There is no god but Allah, the High, and the Mighty");
			tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
			tv2.setTextColor(Color.parseColor("#000000"));
			tv2.setTextSize(17.0f);
			
			content.addView(tv2, param);
			
			
	
			TextView tv4 = new TextView(this);
        	tv4.setText("\u0633\u064f\u0628\u0652\u062d\u064e\u0627\u0646\u064e \u0627\u0644\u0644\u0647\u0650  \u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0633\u0651\u064e\u0645\u064e\u0627\u0648\u064e\u0627\u062a\u0650 \u0627\u0644\u0633\u0651\u064e\u0628\u0652\u0639\u0650\u060c \u0648\u064e\u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0627\u064e\u0631\u0652\u0636\u0650\u064a\u0652\u0646\u064e \u0627\u0644\u0633\u0651\u064e\u0628\u0652\u0639\u0650" );
			tv4.setTextColor(Color.parseColor("#000000"));
			tv4.setTextSize(30.0f);
			tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
			tv4.setGravity(Gravity.CENTER);
			
			content.addView(tv4, param);
	
			TextView tv6 = new TextView(this);
        	tv6.setText("Glory be to the Lord of the seven heavens, And the Lord of the seven earths");
			tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
			tv6.setTextColor(Color.parseColor("#000000"));
			tv6.setTextSize(17.0f);
			
			content.addView(tv6, param);
			
			
			
		
			TextView tv5 = new TextView(this);
        	tv5.setText(" \u0648\u064e\u0645\u064e\u0627\u0641\u0650\u064a\u0652\u0647\u0650\u0646\u0651\u064e \u0648\u064e\u0645\u064e\u0627 \u0628\u064e\u064a\u0652\u0646\u064e\u0647\u064f\u0646\u0651\u064e \u0648\u064e\u0645\u064e\u0627\u062a\u064e\u062d\u0652\u062a\u064e\u0647\u064f\u0646\u0651\u064e");
			tv5.setTextColor(Color.parseColor("#000000"));
			tv5.setTextSize(30.0f);
			tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
			tv5.setGravity(Gravity.CENTER);
			
			content.addView(tv5, param);
	
			TextView tv7 = new TextView(this);
        	tv7.setText("And (the Lord of) what is in them, and what is between them, and what is below them");
			tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
			tv7.setTextColor(Color.parseColor("#000000"));
			tv7.setTextSize(17.0f);
			
			content.addView(tv7, param);
			
			
			
			TextView tv9 = new TextView(this);
        	tv9.setText(" \u0648\u064e\u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0652\u0639\u064e\u0631\u0652\u0634\u0650 \u0627\u0644\u0652\u0639\u064e\u0638\u0650\u064a\u0652\u0645\u0650\u060c \u0648\u064e\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f \u0644\u0644\u0647\u0650 \u0631\u064e\u0628\u0651\u0650 \u0627\u0644\u0652\u0639\u064e\u0627\u0644\u064e\u0645\u0650\u064a\u0652\u0646\u064e");
			tv9.setTextColor(Color.parseColor("#000000"));
			tv9.setTextSize(30.0f);
			tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF"), Typeface.BOLD);
			tv9.setGravity(Gravity.CENTER);
			
			content.addView(tv9, param);
	
			TextView tv10 = new TextView(this);
        	tv10.setText("And the Lord of the mighty Throne; and all praise belongs to Allah, the Lord of the worlds.");
			tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Transliteration CALIFR.TTF"), Typeface.NORMAL);
			tv10.setTextColor(Color.parseColor("#000000"));
			tv10.setTextSize(17.0f);
			
		
			content.addView(tv10, param);
			
			// Replaces this activity as continue's listener on this page, so the btn_continue case
			// in onClick does not run here.
			btnContinue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(ShowContentActivity.this, Screen1.class);
					
					intent.putExtra("DETAIL_ID",categoryId);
					intent.putExtra("INDEX", 17);
					startActivity(intent);
				}
			});
			
		}
	}
	
	/**
	 * Switches on the view id. Buttons given their own listener in initLayout never reach this
	 * method.
	 */
	@Override
	public void onClick(View v)
	{
		int result;
		
		switch (v.getId()) 
		{
			case R.id.btn_back:
			{
				finish();
				break;
			}
			case R.id.btn_bookmark:
			{
				// A result of 1 gets the newly-bookmarked message; any other value gets the
				// already-bookmarked one.
				result = databaseUtils.updateBookMarkByDetail(details);
				
				if(1 == result)
				{
					showDialog("Marked as Bookmark", "This page was marked as Bookmark. You can access it from under\"Bookmark\" menu");
				}
				else
				{
					showDialog("Marked as Bookmark", "This page was already as Bookmark. You can access it from under\"Bookmark\" menu");
				}
				
				break;
			}
			case R.id.btn_bookmark_list:
			{
				startActivity(new Intent(ShowContentActivity.this, BookMarkListActivity.class));
				
				break;
			}
			case R.id.btn_audio:
			{
				// isPlay decides between starting and stopping. If anything in the start path
				// throws, the catch releases the player and shows an error dialog. That includes a
				// null download record, a missing file and a failed prepare.
				if(!isPlay)
				{
					mp = new MediaPlayer();
					
					Download download = databaseUtils.getDownloadById(details.getDownloadId());
					
					try
					{
						mp.setDataSource(rootDir+"/my_downloads/" +download.getFileName());
						mp.setVolume(1, 1);
						mp.prepare();
						
						mp.start();
						
						// isPlay turns true only when playback really started; otherwise the next
						// tap tries to start again.
						if(mp.isPlaying())
						{
							isPlay = true;
						}
						
						// When playback ends on its own, the player releases itself and clears the
						// shared state, so the next tap builds a fresh player.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer player) 
							{
								isPlay = false;
								player.release();
								mp = null;
							}
						});
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						Log.e("LOGGER", "", e);
						// Cleared here so that a later tap, with isPlay still false, creates a new
						// player.
						mp.release();
						mp = null;
						showDialogErrorPlay();
					}
				}
				else
				{
					// The player is shared, so this stops it whichever page started it.
					if(null != mp && mp.isPlaying())
					{
						mp.stop();
						mp.release();
						mp = null;
						
						isPlay = false;
					}
				}
				
				
				
				break;
			}
			case R.id.btn_search:
			{
				startActivity(new Intent(ShowContentActivity.this, SearchActivity.class));
				
				break;
			}
			
			
			case R.id.next:
			{
				Intent intent = new Intent(this, ShowContentActivity.class);
				
				 // For details 17 and 26 the next position is fixed rather than following index:
				 // 17 opens position 8 and 26 opens position 13.
				 if(detailId == 17 )
					{
						 index = 7;
					}
				
				 if(detailId == 26)
					{
						 index = 12;
					}
				
				
				// The new instance reads this as its position. If it is past the end of the list,
				// that instance closes at once with the completion toast.
				intent.putExtra("INDEX", index + 1);
				
				intent.putExtra("DETAIL_ID", categoryId);
				
				startActivity(intent);
				
				break;
			}
			case R.id.btn_continue:
			{
				
				
				// Continue makes the same jumps as next, and also sends position 17 to 22. The
				// checks run in order, so a detail 17 page at position 17 still opens position 8.
				if(index == 17 )
				{
					 index = 21;
					
					
				}
				
				if(detailId == 17 )
				{
					 index = 7;
				}
				
				 if(detailId == 26)
					{
						 index = 12;
					}
				
				
				Intent intent = new Intent(ShowContentActivity.this, ShowContentActivity.class);
				
				intent.putExtra("INDEX", index + 1);
				intent.putExtra("DETAIL_ID", categoryId);

				startActivity(intent);
				
				
				
				
				break;
			}
			case R.id.btn_exit:
			{
				startActivity( new Intent(ShowContentActivity.this, MenuActivity.class));
				
				finish();
				
				break;
			}
			
			
			case R.id.btn_list:
			{
				startActivity( new Intent(ShowContentActivity.this, NameOfBeliverList.class));
				
				break;
			}
			
			// The counter panel replaces the no-counter panel until done swaps them back.
			case R.id.btn_time:
			{
				layoutCounter.setVisibility(View.VISIBLE);
				layoutNoCountter.setVisibility(View.GONE);
				
				break;
			}
			 
			case R.id. btn_add:
			{
				
				
				// The count changes only on the in-memory details. Only the done case passes the
				// changed object to the database.
				details.setCount(details.getCount() + 1) ; 
			
				
				
				count.setText(String.valueOf(details.getCount()));
				
				
				break;
			}
			
			case R.id.btn_reset:
			{
				// Zeroes only the in-memory value and the display; it reaches the database only
				// through done.
				details.setCount(0);
				
				count.setText("0");
				
				break;
			}
			
			case R.id.done:
			{
				// Hands the changed details to the same update call the bookmark button uses. Its
				// return value is not shown to the user.
				result = databaseUtils.updateBookMarkByDetail(details);
				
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
	protected void onDestroy()
	{
		super.onDestroy();
		if(mp != null)
		{
			mp.release();
			mp = null;
		}
		isPlay = false;
	}
}
