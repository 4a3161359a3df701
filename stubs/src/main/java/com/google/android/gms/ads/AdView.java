/*
 * Stand-in for the ad SDK's AdView, which no registry here serves: a plain view that marks where
 * the ad goes. It fetches and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	/** Takes the request and loads nothing. */
	public void loadAd(AdRequest adRequest) {
	}
}
