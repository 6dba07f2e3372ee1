/*
 * Shows a static HTML page from the app's assets under a header whose text is set in code. The
 * header uses a font loaded from assets, and JavaScript is enabled in the WebView before the page
 * loads.
 */
package org.TorbeLia.TahajjudSalat.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;

public class AboutALIActivity extends BaseActivity {
	private TextView tvHearder;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_this_app);
		tvHearder = (TextView) findViewById(R.id.tv_hearder);
		 // createFromAsset throws if the font file is not in assets, so this path must match the
		 // bundled file name exactly.
		 Typeface type = Typeface.createFromAsset(getAssets(), "fonts/PDMS_SALEEM_QURANFONT-SIGNED.TTF");
		 tvHearder.setTypeface(type);
		tvHearder.setText("About ALI"); 
		mWebView = (WebView) findViewById(R.id.webview);
		// JavaScript is turned on before loadUrl so scripts in the page run on the first load.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("file:///android_asset/about_ali.html");
		// A transparent page background lets the layout show through.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
	}
}
