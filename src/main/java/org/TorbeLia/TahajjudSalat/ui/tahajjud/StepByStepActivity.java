/*
 * Entry screen for the step-by-step guide. onCreate picks a portrait or landscape layout, and
 * initLayout binds every button to the shared onClick. Start now opens ShowContentActivity at the
 * first entry of category 3, and view menu opens the category list. Back, bookmark list and search
 * behave as they do on the content pages.
 */
package org.TorbeLia.TahajjudSalat.ui.tahajjud;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;

public class StepByStepActivity extends BaseActivity
{
	private Button btnAudio;
	private Button btnBack;
	private Button btnBookMark;
	private Button btnBookMarkList;
	private Button btnNext;
	private Button btnSearch;
	private Button btnView, btnStart;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setContentView(R.layout.step_by_step);
		}
		else
		{
			setContentView(R.layout.step_by_step_landscape);
		}
		
		initLayout();
	}
	
	/**
	 * Each id looked up here must exist in both layouts. Taps on audio, bookmark and next fall
	 * through to the default case.
	 */
	public void initLayout()
	{
		btnAudio = (Button) findViewById(R.id.btn_audio);
		btnBookMark = (Button) findViewById(R.id.btn_bookmark);
		btnBookMarkList = (Button) findViewById(R.id.btn_bookmark_list);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnNext = (Button) findViewById(R.id.next);
		btnStart = (Button) findViewById(R.id.btn_start_now);
		btnView = (Button) findViewById(R.id.btn_view_menu);
		
		
		
		btnAudio.setOnClickListener(this);
		btnBookMark.setOnClickListener(this);
		btnBookMarkList.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnStart.setOnClickListener(this);
		btnView.setOnClickListener(this);
		
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.btn_back:
			{
				finish();
				break;
			}
			
			case R.id.btn_bookmark_list:
			{
				startActivity(new Intent(StepByStepActivity.this, BookMarkListActivity.class));
				
				break;
			}
			case R.id.btn_search:
			{
				startActivity(new Intent(StepByStepActivity.this, SearchActivity.class));
				
				break;
			}
			case R.id.btn_start_now:
			{
				Intent intent = new Intent(StepByStepActivity.this, ShowContentActivity.class);
				
				// ShowContentActivity reads DETAIL_ID as a category id, so this opens position 0
				// of category 3's list.
				intent.putExtra("DETAIL_ID", 3);
				intent.putExtra("INDEX", 0);
				
				startActivity(intent);
				
				break;
			}
			case R.id.btn_view_menu:
			{
				startActivity(new Intent(StepByStepActivity.this, CategoryStepByStepActivity.class));
				
				break;
			}
			default:
				break;
		}
	}

}
