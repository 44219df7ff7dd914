/*
 * Opens the result screen under Robolectric with chosen extras, then checks the two reading fields
 * and both ways back to a new scan. open builds each activity through create, start and resume.
 * assertNewScanStarted takes the next intent the activity started, requires it to name the scan
 * screen, and requires the result screen to be finishing.
 */
package com.talsavia.blood.pressure.with.finger.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FingerResultActivityTest {

	private static Finger_Result_Activity open(Intent intent) {
		ShadowLog.stream = System.out;
		return Robolectric.buildActivity(Finger_Result_Activity.class, intent).setup().get();
	}

	private static String text(Finger_Result_Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertNewScanStarted(Finger_Result_Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Finger_Bp_Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsReadingsItWasStartedWith() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Finger_Result_Activity.class)
				.putExtra("systolic", 128).putExtra("diastolic", 84);
		Finger_Result_Activity activity = open(intent);
		assertEquals("128", text(activity, R.id.sys_result));
		assertEquals("84", text(activity, R.id.dias_result));
	}

	@Test
	public void withoutExtrasShowsZeros() {
		// Passing null makes Robolectric launch with an intent that has no extras, and both fields
		// must then read 0.
		Finger_Result_Activity activity = open(null);
		assertEquals("0", text(activity, R.id.sys_result));
		assertEquals("0", text(activity, R.id.dias_result));
	}

	@Test
	public void scanAgainStartsNewScan() {
		Finger_Result_Activity activity = open(null);
		activity.findViewById(R.id.ScanAgain).performClick();
		assertNewScanStarted(activity);
	}

	@Test
	public void backStartsNewScan() {
		Finger_Result_Activity activity = open(null);
		// onBackPressed is called directly rather than through key events, so only that method is
		// exercised.
		activity.onBackPressed();
		assertNewScanStarted(activity);
	}
}
