/*
 * Shows the bundled contact_us.html page in a WebView under a fixed header, with JavaScript
 * enabled before the page is loaded.
 */
package org.TorbeLia.TahajjudSalat.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.TorbeLia.TahajjudSalat.BaseActivity;
import org.TorbeLia.TahajjudSalat.R;

public class ContactUsActivity extends BaseActivity {
	private TextView tvHearder;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the about_this_app layout, so only the header text and the asset page differ from
		// the other info screens.
		setContentView(R.layout.about_this_app);
		tvHearder = (TextView) findViewById(R.id.tv_hearder);
		tvHearder.setText("Contact Us"); 
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl("file:///android_asset/contact_us.html");
		// A transparent page lets the layout background show through.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
	}
}
