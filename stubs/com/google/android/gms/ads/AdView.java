// Stand-in for the ad service (com.google.android.gms.ads), which no registry here serves: a banner that shows
// nothing but a log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only logs here; the real AdView fetches an ad and displays it.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner loaded");
	}
}
