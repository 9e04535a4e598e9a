/*
 * Runs the health check tab in three setups: against a connected device, with no battery, or with
 * statics seeded by hand. Each test reads the grade, the state, the battery and voltage texts, and
 * any warning dialog.
 */
package com.dramevo.BmsforAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HealthCheckTest extends AppTest {
	/**
	 * Switches to the health tab and starts a check, then lets 4.5 s pass unconditionally. It then
	 * waits up to 2 s for the button to be enabled again, which marks the end of the check.
	 */
	private Tab2Activity check() {
		app.findViewById(R.id.textView3).performClick();
		Tab2Activity tab = (Tab2Activity) app.getFragmentManager().getFragments().get(2);
		tab.mCheck.performClick();
		runUntil(4500, () -> false);
		runUntil(2000, () -> tab.mCheck.isEnabled());
		return tab;
	}

	private String result() {
		return text(2, R.id.healthy_num) + " " + text(2, R.id.healthy_state) + " | "
				+ text(2, R.id.tv_BatteryNumber) + " | " + text(2, R.id.tv_VoltageNumber);
	}

	private String dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void checksTheConnectedBattery() {
		connected();
		check();
		assertEquals("Healthy 90 | Total Battery：80% | Total Volt:52.8V", result());
		assertEquals("after scan", text(2, R.id.tv_scaning));
	}

	@Test
	public void endsInNotOpenWithNoBattery() {
		start();
		Tab2Activity tab = check();
		// With no battery the check ends in "not open" with score 0, shows the error drawable and
		// re-enables the button.
		assertEquals("not open 0 | Total Battery：0% | Total Volt：0.00V", result());
		assertEquals(shadowOf(((ImageView) tab.getView().findViewById(R.id.error4)).getDrawable()).getCreatedFromResId(), R.drawable.error);
		assertTrue(tab.mCheck.isEnabled());
	}

	/** Checks a battery of the given millivolts and percent; returns the result and any warning. */
	private String grade(int mv, int percent) {
		// Resetting dialogs makes getLatestAlertDialog return only a warning raised by this check,
		// or null.
		ShadowAlertDialog.reset();
		// The check reads SN, millivolts and percent, so setting these directly takes the place of
		// a live battery.
		tab4activity.SN = "SN";
		tab4activity.VBatNums = String.valueOf(mv);
		Tab0Activity.batteNums = String.valueOf(percent);
		check();
		return text(2, R.id.healthy_num) + " " + text(2, R.id.healthy_state) + " | " + dialog();
	}

	@Test
	public void gradesEachVoltageBand() {
		start();
		assertEquals("Healthy 100 | null", grade(40000, 60));
		assertEquals("good 70 | null", grade(55000, 30));
		// Same voltage as the line above, but 10 percent turns good into bad and adds the
		// low-power warning.
		assertEquals("bad 50 | Power is too low! Please charge to use! ", grade(55000, 10));
		assertEquals("good 75 | null", grade(65000, 45));
		// At 72000 mV the grade and state stay blank, and only the high-voltage warning appears.
		assertEquals("  | The voltage is too high! Please check after use!", grade(72000, 60));
		assertEquals("bad 90 | The voltage is too low! Please check after use!", grade(25000, 60));
	}
}
