/*
 * Base activity that other screens can extend. It builds a DatabaseUtils helper when constructed,
 * removes the title bar and requests progress features in onCreate, and offers helpers for
 * one-button dialogs and for sorting the display width into bands. createTextView turns the fields
 * of one content item into a view: a styled TextView, a horizontal row of Arabic text plus a
 * trailing word, or a centred layout holding a navigation button. That button's look and action
 * come from a record that the database helper looks up by id.
 */
package org.TorbeLia.TahajjudSalat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.TorbeLia.TahajjudSalat.bean.ButtonBean;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.utils.Constants;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;

public class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in the constructor with this activity; createTextView reads button records through it.
	 */
	public DatabaseUtils databaseUtils;

	public BaseActivity() {
		databaseUtils = new DatabaseUtils(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, because requesting
		// them later throws. So this runs right after super.onCreate.
		initWindowParameters();
	}

	private void initWindowParameters() {
		// Hide the window title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
	}

	/**
	 * Does nothing; the buttons built in createTextView use their own anonymous listeners, not
	 * this one.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Same dialog as showDialog, but with a fixed title and message.
	 */
	public void showDialogErrorPlay() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Salat of Tahajjud");
		alertDialog.setMessage("No MP3 file available");
		// The single button only dismisses the dialog; no other action follows.
		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	public void showDialog(String title, String messages) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(messages);
		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Builds the view for one content item: a styled text, an Arabic text
	 * followed by an extra word, or a navigation button.
	 * 
	 * @param type
	 *            "A" for Arabic text, anything else for transliteration
	 * @param content
	 *            the text to show
	 * @param buttonId
	 *            id of the button to show, 0 for text
	 * @param title
	 *            "title" to style the text as a title
	 * @param font
	 *            font file for the Arabic text
	 * @param afterWord
	 *            optional word shown after the Arabic text
	 * @param afterFont
	 *            font file for the word after the Arabic text
	 * @return the created view
	 */
	public View createTextView(String type, String content, int buttonId,
			String title, String font, String afterWord, String afterFont) {
		View view = null;

		// An id of 0 selects a text item. Any other value is treated as a button record id.
		if (buttonId == 0) {
			final TextView tv = new TextView(this);
			if ("A".equalsIgnoreCase(type)) {
				// Any non-empty trailing word, even whitespace, takes the row branch. A null or
				// empty one yields a single centred TextView.
				if (afterWord != null && !afterWord.equalsIgnoreCase("")) {
					LinearLayout ll = new LinearLayout(this);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					TextView tvArabic = new TextView(this);
					// If the named font is missing from assets/fonts, the bundled Quran font is
					// used instead. If that also fails to load, the exception propagates to the
					// caller.
					try {
						tvArabic.setTypeface(Typeface.createFromAsset(
								getAssets(), "fonts/" + font),
								Typeface.BOLD);
					} catch (Exception e) {
						tvArabic.setTypeface(Typeface.createFromAsset(
								getAssets(), "fonts/"
										+ "PDMS_SALEEM_QURANFONT-SIGNED.TTF"),
								Typeface.BOLD);
					}

					tvArabic.setTextColor(Color.parseColor("#000000"));
					tvArabic.setTextSize(30.0F);
					tvArabic.setGravity(Gravity.CENTER);
					tvArabic.setText(content);

					TextView tvTrans = new TextView(this);
					try {
						tvTrans.setTypeface(Typeface.createFromAsset(
								getAssets(), "fonts/" + afterFont),
								Typeface.BOLD);
					} catch (Exception e) {
						tvTrans.setTypeface(Typeface.createFromAsset(
								getAssets(), "fonts/"
										+ "PDMS_SALEEM_QURANFONT-SIGNED.TTF"),
								Typeface.BOLD);
					}

					tvTrans.setTextColor(Color.parseColor("#000000"));
					// The trimmed word is matched case-insensitively, with or without a final
					// period. For example, " Three Times. " switches to the transliteration font,
					// normal style, at 17. Any other word keeps afterFont at 30, like the Arabic
					// text.
					if ("three times.".equalsIgnoreCase(afterWord.trim())
							|| "three times".equalsIgnoreCase(afterWord.trim())) {
						tvTrans.setTypeface(Typeface.createFromAsset(
								getAssets(), "fonts/"
										+ "Transliteration CALIFR.TTF"),
								Typeface.NORMAL);
						tvTrans.setTextSize(17.0F);
					} else {
						tvTrans.setTextSize(30.0F);
					}
					tvTrans.setGravity(Gravity.CENTER);
					tvTrans.setText(afterWord);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Margins are in pixels and apply only to the Arabic text, leaving 5 px on
					// each side between it and the trailing word.
					params.setMargins(5, 0, 5, 0);

					ll.addView(tvArabic, params);
					ll.addView(tvTrans);
					ll.setGravity(Gravity.CENTER);
					// Returns early, so the TextView made at the top of this branch is discarded.
					return ll;
				} else {
					try {
						tv.setTypeface(
								Typeface.createFromAsset(getAssets(),
										"fonts/" + font),
								Typeface.BOLD);
					} catch (Exception e) {
						tv.setTypeface(Typeface.createFromAsset(getAssets(),
								"fonts/"
										+ "PDMS_SALEEM_QURANFONT-SIGNED.TTF"),
								Typeface.BOLD);
					}

					tv.setTextColor(Color.parseColor("#000000"));
					tv.setTextSize(30.0F);
					tv.setGravity(Gravity.CENTER);
				}
			} else {
				// Transliteration text: a title is green and bold at the default size, and other
				// text is black at 17.
				if ("title".equalsIgnoreCase(title)) {
					tv.setTextColor(Color.parseColor("#106922"));
					tv.setTypeface(null, Typeface.BOLD);
				} else {
					tv.setTextSize(17.0F);
					tv.setTextColor(Color.parseColor("#000000"));
				}
				// A failed load of the transliteration font leaves the typeface set above in
				// place. A title keeps its bold style in that font.
				try {
					// Replaces the typeface set above, keeping bold for titles.
					tv.setTypeface(Typeface.createFromAsset(getAssets(),
							"fonts/"
									+ "Transliteration CALIFR.TTF"),
							"title".equalsIgnoreCase(title) ? Typeface.BOLD : Typeface.NORMAL);
				} catch (Exception e) {
					// keep the default typeface
				}

			}

			tv.setText(content);
			view = tv;
		} else {
			final ButtonBean buttonBean = databaseUtils
					.getButtonBeanById(buttonId);
			int orientation = getResources().getConfiguration().orientation;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			Button btn = new Button(this);
			// Names are compared case-insensitively. "time", "nexts", "suras" and "duas" differ
			// only in background. Each opens ShowContentActivity with DETAIL_ID set to the
			// record's goTo and INDEX set to its gotoIndext. A name matching none of the five
			// checks leaves a plain button with no background or listener.
			if (buttonBean.getName().equalsIgnoreCase("time")) {
				btn.setBackgroundResource(R.drawable.btn_no_time);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(BaseActivity.this,
								ShowContentActivity.class);
						i.putExtra("DETAIL_ID",
								buttonBean.getGoTo());
						i.putExtra("INDEX", buttonBean.getGotoIndext());
						startActivity(i);
					}
				});
			}
			if (buttonBean.getName().equalsIgnoreCase("nexts")) {
				btn.setBackgroundResource(R.drawable.btn_continue);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(BaseActivity.this,
								ShowContentActivity.class);
						i.putExtra("DETAIL_ID",
								buttonBean.getGoTo());
						i.putExtra("INDEX", buttonBean.getGotoIndext());
						startActivity(i);
					}
				});
			}
			if (buttonBean.getName().equalsIgnoreCase("suras")) {
				btn.setBackgroundResource(R.drawable.btn_surahs);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(BaseActivity.this,
								ShowContentActivity.class);
						i.putExtra("DETAIL_ID",
								buttonBean.getGoTo());
						i.putExtra("INDEX", buttonBean.getGotoIndext());
						startActivity(i);
					}
				});
			}
			if (buttonBean.getName().equalsIgnoreCase("duas")) {
				btn.setBackgroundResource(R.drawable.btn_duas);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(BaseActivity.this,
								ShowContentActivity.class);
						i.putExtra("DETAIL_ID",
								buttonBean.getGoTo());
						i.putExtra("INDEX", buttonBean.getGotoIndext());
						startActivity(i);
					}
				});
			}
			// "prev" closes this activity instead of opening a new one, returning to whatever
			// started it.
			if (buttonBean.getName().equalsIgnoreCase("prev")) {
				btn.setBackgroundResource(R.drawable.prev);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			LinearLayout ll = new LinearLayout(this);
			view = ll;
			// For the name "next", no button is added, so an empty centred layout is returned.
			if (!buttonBean.getName().equalsIgnoreCase("next")) {
				ll.addView(btn, params);
			}

			ll.setGravity(Gravity.CENTER);
		}

		return view;
	}

	/**
	 * get screen type from the display width
	 * 
	 * @return 1 to 5, from the smallest to the largest width
	 */
	public int getScreenType() {
		Display display = getWindowManager().getDefaultDisplay();
		// The width is in pixels for the current orientation, so rotating the device can change
		// the band. For example, 480 falls in the 321–480 band and gives SCREEN_TYPE_LAGE, while
		// 720 gives SCREEN_TYPE_TABLET_10. Because of the else-if order, each lower bound check is
		// already implied.
		int screenWidth = display.getWidth();
		int screenType;
		if (screenWidth <= 240) {
			screenType = Constants.SCREEN_TYPE_SMALL;
		} else if (screenWidth > 240
				&& screenWidth <= 320) {
			screenType = Constants.SCREEN_TYPE_NORMAL;
		} else if (screenWidth > 320
				&& screenWidth <= 480) {
			screenType = Constants.SCREEN_TYPE_LAGE;
		} else if (screenWidth > 480
				&& screenWidth <= 600) {
			screenType = Constants.SCREEN_TYPE_XLAGE;
		} else {
			screenType = Constants.SCREEN_TYPE_TABLET_10;
		}

		return screenType;
	}

}
