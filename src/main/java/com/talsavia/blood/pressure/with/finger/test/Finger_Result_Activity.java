/*
 * Shows the two values that Finger_Bp_Activity sends as int extras "systolic" and "diastolic", and
 * loads a banner ad plus two interstitials, the first shown as soon as it loads. Both the
 * try-again button and the back key start a new Finger_Bp_Activity and finish this one, so the app
 * cycles between the two screens.
 */
package com.talsavia.blood.pressure.with.finger.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class Finger_Result_Activity extends Activity {
	ImageView btn_moreApps, btn_shareMe;
	 Button face_beauty, btn_tryAgain,btn_FireScreen, btn_callannouncer ;
	TextView systolic_Result, diastolic_Result;
	String packageName;
	public static String package_name;
	int  systolic,diastolic;
	
	private InterstitialAd interstitialAd;
	private AdRequest adrequest;
	private InterstitialAd backPressInterstitialAd;
	private AdRequest backPresAdRequest;
	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_result_finger);
		
		
		interstitialAd = new InterstitialAd(Finger_Result_Activity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		adrequest = new AdRequest.Builder().build();
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitialAd.show();

			}
		});

		interstitialAd.loadAd(adrequest);
		
		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		
		backPressInterstitialAd = new InterstitialAd(Finger_Result_Activity.this);
		backPressInterstitialAd.setAdUnitId(getResources().getString(
				R.string.adid));
		backPresAdRequest = new AdRequest.Builder().build();
		backPressInterstitialAd.loadAd(backPresAdRequest);
		
		
		packageName = getApplicationContext().getPackageName();
		systolic_Result = findViewById(R.id.sys_result);
		diastolic_Result = findViewById(R.id.dias_result);
		btn_tryAgain = findViewById(R.id.ScanAgain);
		package_name = getApplicationContext().getPackageName();
		
		
		Bundle extra = getIntent().getExtras();
		// Without extras, both fields keep their default of 0, and the screen shows 0.
		if (extra != null) {
			systolic = extra.getInt("systolic");
			diastolic = extra.getInt("diastolic");
		}

		// Concatenating with "" turns the number into text; passing the bare int to setText would
		// instead treat it as a string resource ID.
		systolic_Result.setText("" + systolic);
		diastolic_Result.setText("" + diastolic);

		btn_tryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Finger_Result_Activity.this,
						Finger_Bp_Activity.class);
				startActivity(intent);
				
				finish();

			}

		});
		
	 }

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the following intent opens a fresh
		// scan screen in its place.
		super.onBackPressed();
		Intent intent = new Intent(Finger_Result_Activity.this, Finger_Bp_Activity.class);
		startActivity(intent);
		finish();
	}
	
}
