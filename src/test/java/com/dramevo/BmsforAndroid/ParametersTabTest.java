/*
 * Checks that the parameters tab turns the device's parameter reply into labelled values with
 * units. It then checks that a later parameter frame, fed straight to HandleUART, updates the tab.
 */
package com.dramevo.BmsforAndroid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParametersTabTest extends AppTest {
	@Test
	public void showsTheDecodedParametersInTheirUnits() {
		connected();
		app.findViewById(R.id.textView2).performClick();
		// The condition is always false, so this simply lets 1.5 s of app work run.
		runUntil(1500, () -> false);
		assertEquals("Cells：16", text(1, R.id.TextView_cellnum));
		assertEquals("Address：1", text(1, R.id.TextView_addr));
		assertEquals("Design capacity：20.0AH", text(1, R.id.TextView_energy_design));
		assertEquals("Sense resistor：1.0mΩ", text(1, R.id.TextView_Rsense));
		assertEquals("Short circuit voltage：300mV", text(1, R.id.TextView_cur_short));
		assertEquals("Balance mode：While charging", text(1, R.id.TextView_blance_mode));
		assertEquals("Balance start voltage：3.4V", text(1, R.id.TextView_blance_start_volt));
		assertEquals("Balance start difference：30mV", text(1, R.id.TextView_blance_start_diff));
		assertEquals("Charge over-current：20.0A", text(1, R.id.TextView_chg_curr_pro));
		assertEquals("Charge over-current delay：1000ms", text(1, R.id.TextView_chg_curr_delay));
		assertEquals("Over-voltage：3.65V", text(1, R.id.TextView_chg_volt_pro));
		assertEquals("Charge over-temperature：45℃", text(1, R.id.TextView_chg_temp_hpro));
		assertEquals("Discharge over-current 2 delay：100ms", text(1, R.id.TextView_dchg_curr_delay2));
		assertEquals("Under-voltage release：2.8V", text(1, R.id.TextView_dchg_volt_rel));
		assertEquals("Discharge under-temperature：-20℃", text(1, R.id.TextView_dchg_temp_lpro));

		// A version 0x66 parameter frame built with AppTest.frame; its balance-mode byte 03 is
		// what changes the label checked below.
		main().HandleUART(frame(0x81, 0x66, "0F" + "01" + "00C8" + "0064" + "0BB8" + "00" + "03" + "0D48" + "001E"
				+ "0E42" + "0064" + "0D48" + "09C4" + "0064" + "0AF0" + "02" + "07D0" + "0064" + "0BB8" + "0064" + "1770"
				+ "000A" + "5550282D645F1419"));
		runUntil(1500, () -> false);
		// The cell byte in this frame is 0F, that is 15, yet the tab shows 16, so the displayed
		// count is the field plus one.
		assertEquals("Cells：16", text(1, R.id.TextView_cellnum));
		assertEquals("Balance mode：Always", text(1, R.id.TextView_blance_mode));
	}
}
