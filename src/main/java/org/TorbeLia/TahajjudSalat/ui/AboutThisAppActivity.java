/*
 * Shows the bundled about_this_app.html page in a WebView under a fixed header, with JavaScript
 * enabled before the page is loaded.
 */
package org.TorbeLia.TahajjudSalat.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;

public class AboutThisAppActivity extends BaseActivity  {
	private TextView tvHearder;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_this_app);
		// The layout must define both tv_hearder and webview, or findViewById returns null and the
		// calls after it throw.
		tvHearder = (TextView) findViewById(R.id.tv_hearder);
		tvHearder.setText("About This App"); 
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("file:///android_asset/about_this_app.html");
		// A transparent page keeps the layout background visible.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
	}
}
