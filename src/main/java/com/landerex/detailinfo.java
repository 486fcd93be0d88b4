package com.landerex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the "url" extra, titled with the "hphm" extra.
 */
public class detailinfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("hphm"));
		WebView web=new WebView(this);
		setContentView(web);
		// Both extras come from the launching Intent; getStringExtra gives null when one is
		// absent.
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
