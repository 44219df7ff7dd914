/*
 * Drives the scan screen under Robolectric, started from its launcher intent. Touches on the
 * scanner view start, finish or abort a reading, and back-key presses open the exit dialog. Each
 * test reads the outcome from three places: the status text, the source resource of the static
 * media player, and the intents the activity starts, taken one at a time from the shadow's queue.
 * waitForResult moves the main looper forward alongside real time so that timed steps can fire.
 * Its null return is how tests show that no result screen was opened.
 */
package com.talsavia.blood.pressure.with.finger.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FingerBpActivityTest {
	private Context app;
	private Finger_Bp_Activity activity;

	@Before
	public void setUp() {
		ShadowLog.stream = System.out;
		app = RuntimeEnvironment.getApplication();
		// Robolectric's MediaPlayer plays only media that it has been told of.
		for (int raw : new int[] {R.raw.scan, R.raw.end_sound, R.raw.abborted_sound}) {
			// Each sound is registered as lasting 400 ms with no preparation delay, so preparing
			// and starting it succeed at once.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
					new ShadowMediaPlayer.MediaInfo(400, 0));
		}
		// The manifest's launcher entry must resolve to the scan activity, so the test starts it
		// the way the home screen would.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Finger_Bp_Activity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(Finger_Bp_Activity.class, launch).setup().get();
	}

	private TextView status() {
		return activity.findViewById(R.id.btn_result);
	}

	private void touch(int action) {
		// Down time and event time are both 0, and the point (10, 10) lies inside the view; only
		// the action differs between calls.
		activity.findViewById(R.id.scanner).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	private int playing() {
		// Fails unless a sound is playing; the id returned is the raw resource the static player
		// was created from.
		assertTrue(Finger_My_Musice.mediaPlayer.isPlaying());
		return shadowOf(Finger_My_Musice.mediaPlayer).getSourceResId();
	}

	/** Idles the main looper, its clock kept in step with real time, until the timer's third tick has had time to come. */
	private Intent waitForResult() throws InterruptedException {
		// idled is how far the looper clock has been moved so far, and each pass moves it by the
		// real time since the last pass. For example, at 120 ms real time with 50 ms idled, it
		// advances 70 ms, so both clocks agree. It returns null once 4500 ms pass with nothing
		// started.
		long start = System.currentTimeMillis(), idled = 0;
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) == null && idled < 4500) {
			Thread.sleep(50);
			long now = System.currentTimeMillis() - start;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - idled));
			idled = now;
		}
		return started;
	}

	@Test
	public void launcherOpensScanScreen() {
		assertEquals("Place finger for checkup", status().getText().toString());
	}

	@Test
	public void fingerHeldToTheEndShowsResult() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN);
		assertEquals("Checkup in progress", status().getText().toString());
		assertEquals(R.raw.scan, playing());

		Intent result = waitForResult();
		assertEquals(Finger_Result_Activity.class.getName(), result.getComponent().getClassName());
		int systolic = result.getIntExtra("systolic", 0), diastolic = result.getIntExtra("diastolic", 0);
		assertTrue(systolic >= 100 && systolic < 170);
		assertTrue(diastolic >= 75 && diastolic < 100);
		assertTrue(activity.isFinishing());
		assertEquals(R.raw.end_sound, playing());
	}

	@Test
	public void liftAfterScanAnimationShowsOneResult() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN);
		// 2100 ms of looper time passes before the finger lifts. The result must start on the lift
		// itself, and the later null from waitForResult shows that the timer started no second
		// one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		touch(MotionEvent.ACTION_UP);
		assertEquals(Finger_Result_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(waitForResult());
	}

	@Test
	public void fingerLiftedEarlyAborts() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN);
		// No looper time passes between down and up, so the scan is aborted before anything timed
		// can run.
		touch(MotionEvent.ACTION_UP);
		assertEquals("Aborted", status().getText().toString());
		assertEquals(Color.RED, status().getCurrentTextColor());
		assertEquals(R.raw.abborted_sound, playing());
		assertNull(waitForResult());
	}

	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Back is pressed on every call, so each choice gets a fresh dialog. The intent returned is
	 * the next one queued.
	 */
	private Intent choose(int item) {
		shadowOf(pressBack()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void backShowsDialogAndExitFinishes() {
		AlertDialog dialog = pressBack();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals(4, shadowOf(dialog).getItems().length);
		assertFalse(activity.isFinishing());

		shadowOf(dialog).clickOnItem(3);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogOpensStoreAndShare() {
		String pkg = app.getPackageName();
		assertEquals(Uri.parse("market://details?id=" + pkg), choose(0).getData());
		assertTrue(choose(1).getData().toString().startsWith("market://search?q=pub:"));

		Intent chooser = choose(2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateOpensWebPageWithoutStoreApp() {
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// Only the http page has a handler, and checkActivities(true) makes starting an intent
		// with no handler throw. The market link therefore fails, and the rate choice must fall
		// back to the web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals(web, choose(0).getData());
	}
}
