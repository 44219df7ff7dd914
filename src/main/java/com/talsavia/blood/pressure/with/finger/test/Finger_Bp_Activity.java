/*
 * Drives a simulated finger scan: touching the scan pad starts the line and blink animations, a
 * sound, and a timer whose ticks are posted to the main thread. On the third tick, if the finger
 * is still down, the timer marks the scan as ended and calls showResultIfScanEnded. That method
 * checks whether the line animation has finished and, if so, picks random systolic and diastolic
 * values and hands them to Finger_Result_Activity. Lifting the finger before the animation ends
 * aborts the scan. The touch listener and the timer ticks share the flags Release_Finger,
 * end_timer and anim_stop, and Finger_My_Musice holds the single sound player.
 */
package com.talsavia.blood.pressure.with.finger.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class Finger_Bp_Activity extends Activity implements Animation.AnimationListener {
	ImageView ScanPad, up_down_line;
	Animation anim_sequence, anim_blink, first_anim_sequence;
	Button btn_Result;
	Vibrator shake;
	MediaPlayer myPlayer;
	ImageView thumbPic;
	TextView textView;
	/**
	 * Holds the last result of showResultIfScanEnded; the ACTION_UP branch reads it to choose
	 * between ending quietly and aborting.
	 */
	boolean anim_stop = false;
	SoundPool soundPool;
	RelativeLayout layout_relative;
	TimerTask Task_timer;
	/**
	 * num_counter counts timer ticks within one scan and is reset to 0 by startScanTimer and again
	 * on the third tick; counter counts results shown.
	 */
	int num_counter, counter = 0;
	public static String package_name;
	/**
	 * Set when the finger lifts before the third tick; that tick then clears both flags instead of
	 * showing a result.
	 */
	boolean Release_Finger = false;
	/**
	 * Set by the third tick while the finger is still down; ACTION_UP then skips its own result
	 * check and end sound.
	 */
	boolean end_timer = false;
	/**
	 * One Timer serves the whole activity lifetime; each touch schedules a new task on it, and
	 * onDestroy cancels it.
	 */
	Timer timer = new Timer();
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread, where views may be changed.
	 */
	Handler handler = new Handler();
	int touch_adv_count = 0;

	private InterstitialAd interstitialAd;
	private AdRequest adrequest;
	private InterstitialAd backPressInterstitialAd;
	private AdRequest backPresAdRequest;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bp_finger);

		package_name = getApplicationContext().getPackageName();

		// This interstitial's listener shows it as soon as it finishes loading.
		interstitialAd = new InterstitialAd(Finger_Bp_Activity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		adrequest = new AdRequest.Builder().build();
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();

			}
		});

		interstitialAd.loadAd(adrequest);

		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		// This interstitial is loaded now but shown only from onBackPressed, which then requests
		// the next one.
		backPressInterstitialAd = new InterstitialAd(Finger_Bp_Activity.this);
		backPressInterstitialAd.setAdUnitId(getResources().getString(
				R.string.adid));
		backPresAdRequest = new AdRequest.Builder().build();
		backPressInterstitialAd.loadAd(backPresAdRequest);

		ScanPad = findViewById(R.id.scanner);
		up_down_line = findViewById(R.id.up_down_line);
		thumbPic = findViewById(R.id.thumb_image);
		thumbPic.setVisibility(View.GONE);
		textView = findViewById(R.id.btn_result);
		anim_sequence = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.sequential);
		first_anim_sequence = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.sequential1);
		textView.setText("Place finger for checkup");
		anim_sequence.setAnimationListener(this);
		anim_blink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blink);
		anim_blink.setAnimationListener(this);

		ScanPad.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Sound is stopped first because playAudio replaces the single static player, and
				// the previous one must be released before that happens.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					stopSound();
					touch_adv_count++;

					up_down_line.startAnimation(anim_sequence);
					up_down_line.setImageResource(R.drawable.line);
					thumbPic.setVisibility(View.VISIBLE);
					thumbPic.startAnimation(anim_blink);
					textView.setText("Checkup in progress");
					textView.setTextColor(Color.GREEN);
					up_down_line.setVisibility(View.VISIBLE);

					startScanTimer();
					Finger_My_Musice.playAudio(Finger_Bp_Activity.this, R.raw.scan);
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					thumbPic.clearAnimation();
					thumbPic.setVisibility(View.GONE);
					up_down_line.setVisibility(View.GONE);
					// end_timer is still false here, so the third tick has not fired yet;
					// showResultIfScanEnded may still show a result if the line animation has
					// already ended.
					if (!end_timer) {
						Release_Finger = true;
						showResultIfScanEnded();
						stopSound();
						Finger_My_Musice.playAudio(Finger_Bp_Activity.this,
								R.raw.end_sound);
					}

					// anim_stop holds the last showResultIfScanEnded() result. False means the finger
					// lifted mid-scan, so the scan is aborted.
					if (anim_stop) {
						Release_Finger = false;
						end_timer = false;
						// Cancelling the task stops any remaining ticks, and both branches clear
						// the flags so the next touch starts from a clean state.
						stopTask();

					} else {
						Release_Finger = false;
						end_timer = false;
						stopTask();
						stopSound();
						textView.setText("Aborted");
						textView.setTextColor(Color.RED);
						Finger_My_Musice.playAudio(Finger_Bp_Activity.this,
								R.raw.abborted_sound);
						anim_sequence.cancel();
					}
				}
				return true;
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Resetting both animations lets the next startAnimation replay them from the beginning;
		// the transparent image then hides the scan line.
		if (animation != null) {
			anim_sequence.reset();
			anim_blink.reset();
		}
		up_down_line.setImageResource(R.drawable.transparent_line);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	// The readings are random values, not measurements.
	public boolean showResultIfScanEnded() {
		// hasEnded becomes true only after the line animation has run its full course; the third
		// tick arrives about 3100 ms after the touch.
		anim_stop = anim_sequence.hasEnded();
		if (anim_stop) {
			textView.setText("Checking");
			textView.setTextColor(Color.WHITE);
			counter++;
			// nextInt(70)+100 gives 100 to 169, and nextInt(25)+75 gives 75 to 99.
			int Systolic = new Random().nextInt(70) + 100;
			int Diastolic = new Random().nextInt(25) + 75;

			showResult(Systolic, Diastolic);
		}
		return anim_stop;
	}

	/**
	 * The values travel as int extras named "systolic" and "diastolic", which
	 * Finger_Result_Activity reads; finish() closes this screen, so it is not left on the back
	 * stack.
	 */
	public void showResult(int systolic, int diastolic) {
		Intent intent = new Intent(Finger_Bp_Activity.this,
				Finger_Result_Activity.class);
		intent.putExtra("systolic", systolic);
		intent.putExtra("diastolic", diastolic);
		startActivity(intent);
		finish();
	}

	public void startScanTimer() {

		// Resetting the count means a scan started right after an abort still needs three full
		// ticks.
		num_counter = 0;
		Task_timer = new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, so flag and view work is posted
				// to the main-thread handler.
				handler.post(new Runnable() {

					@Override
					public void run() {
						num_counter++;
						if (num_counter == 3) {
							num_counter = 0;
							// The task is cancelled after the third tick, so each scan yields at
							// most three ticks.
							Task_timer.cancel();
							if (!Release_Finger) {
								end_timer = true;
								stopSound();
								Finger_My_Musice.playAudio(Finger_Bp_Activity.this,
										R.raw.end_sound);
								showResultIfScanEnded();
							} else {
								Release_Finger = false;
								end_timer = false;
							}
						}
					}
				});
			}
		};
		// The first run comes at 500 ms and then one every 1300 ms, giving ticks at 500, 1800 and
		// 3100 ms.
		timer.schedule(Task_timer, 500, 1300);
	}

	public void stopTask() {
		if (Task_timer != null) {
			Task_timer.cancel();
		}
	}

	public void stopSound() {
		// stopAudio is called only while the flag is set, because it releases and nulls the
		// player.
		if (Finger_My_Musice.IsAudioPlaying()) {
			Finger_My_Musice.stopAudio();
		}
	}

	@Override
	public void onBackPressed() {
		// The dialog and the back-press interstitial are both shown, and the ad is reloaded with
		// the same request for the next press.
		showBackDialog();
		backPressInterstitialAd.show();
		backPressInterstitialAd.loadAd(backPresAdRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer discards any scheduled task, so no ticks arrive after the activity
		// is gone.
		timer.cancel();
		super.onDestroy();
	}

	public void showBackDialog() {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Finger_Bp_Activity.this);
		alertDialogBuilder.setTitle(R.string.app_name);
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);

		alertDialogBuilder
		.setItems(R.array.backdialog,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// which is the row index in R.array.backdialog: 0 opens this app's store
						// page, 1 a publisher search, 2 shares the store link, and 3 closes the
						// activity.
						switch (which) {
						case 0:
							// The market: scheme needs a store app to handle it; if none exists,
							// ActivityNotFoundException falls back to the web address.
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ package_name)));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ package_name)));
							}
							break;
						case 1:
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://search?q=pub:Sample Dev Works")));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/search?q=pub:Sample Dev Works")));
							}
							break;
						case 2:
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
									"Fingerprint Blood Pressure Detector");
							sharingIntent.putExtra(
									Intent.EXTRA_TEXT,
									"https://play.google.com/store/apps/details?id="
											+ package_name);
							startActivity(Intent.createChooser(sharingIntent, "Share via"));
							break;
						case 3:
							Finger_Bp_Activity.this.finish();
							break;
						default:
							break;
						}
					}
				});
		AlertDialog dialog = alertDialogBuilder.create();

		dialog.show();

	}
}
