/*
 * Shows one bundled HTML page from the app's assets in a WebView under a title, both picked by the
 * launching intent's "title" and "pos" extras. The "pos" string is parsed as an index into
 * textFiles during onCreate. The same value is written to and read back from the instance-state
 * bundle under "pos". The shared header buttons are wired through CommonMenuItemsHelper before the
 * page loads.
 */
package com.project.DeckingCalculatorLITE;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.project.deckingcalculatorpro.helper.CommonMenuItemsHelper;

public class TextActivity extends BaseActivity_TopBack {
	String position;

	/**
	 * Indexed by the parsed "pos" extra, which must be "0" to "4": for example "3" loads
	 * safety.html. Any other text makes parseInt or the array lookup throw.
	 */
	private String[] textFiles = { "manual.html", "tools.html", "blank.html",
			"safety.html", "guide.html" };

	/**
	 * Opens the URI held in a string resource with ACTION_VIEW, so the system chooses the app that
	 * shows it; the other click handlers below work the same way.
	 */
	public void onAboutClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getString(R.string.about))));
	}

	public void onContactusClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getString(R.string.contact_us))));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_page);
		final View vg = findViewById(R.id.view_group_common_header_buttons);
		CommonMenuItemsHelper.setupViewGroupCommonHeaderButtons(vg);

		TextView title = (TextView) findViewById(R.id.textViewTitle);
		title.setText(getIntent().getStringExtra("title"));
		WebView web = (WebView) findViewById(R.id.webView1);
		// Transparent, so the layout background shows behind the page.
		web.setBackgroundColor(Color.TRANSPARENT);

		position = getIntent().getStringExtra("pos");

		web.loadUrl("file:///android_asset/"
				+ textFiles[Integer.parseInt(position)]);
	}

	public void onTwitterClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(getString(R.string.twitter_link))));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		position = savedInstanceState.getString("pos");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("pos", position);
	}

}
