/*
 * Checks the launcher's first screen: three labelled tabs with one fragment each, switching which
 * fragment is shown, and the battery button's request to turn Bluetooth on.
 */
package com.dramevo.BmsforAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
	@Test
	public void opensOnThreeTabsEachShowingItsFragment() {
		start();
		int[] tabs = { R.id.textView1, R.id.textView2, R.id.textView3 };
		assertEquals("Battery", ((TextView) app.findViewById(tabs[0])).getText());
		assertEquals("Parameters", ((TextView) app.findViewById(tabs[1])).getText());
		assertEquals("Health check", ((TextView) app.findViewById(tabs[2])).getText());
		// The fragment order follows mFragments in Tab0Activity: tab4activity, then Tab1Activity,
		// then Tab2Activity.
		List<Fragment> fragments = app.getFragmentManager().getFragments();
		assertTrue(fragments.get(0) instanceof tab4activity);
		assertTrue(fragments.get(1) instanceof Tab1Activity);
		assertTrue(fragments.get(2) instanceof Tab2Activity);
		// Clicks from the last tab back to the first, so the final click returns to tab 0 after
		// the other tabs were shown.
		for (int tab = 2; tab >= 0; tab--) {
			app.findViewById(tabs[tab]).performClick();
			// showTab only commits, so pending transactions are executed to apply show and hide
			// before visibility is read.
			app.getFragmentManager().executePendingTransactions();
			// Only the clicked tab's fragment may be shown.
			for (int f = 0; f < 3; f++)
				assertEquals("tab " + tab + ", fragment " + f, f == tab, fragments.get(f).getView().isShown());
		}
	}

	@Test
	public void batteryButtonAsksToEnableBluetooth() {
		start();
		// With Bluetooth off, the battery button starts an ACTION_REQUEST_ENABLE activity for a
		// result.
		User.tapBattery(app);
		Intent request = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

		// Declining the request shows a toast, and the adapter stays off.
		shadowOf(app).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals("Problem in BT Turning ON ", ShadowToast.getTextOfLatestToast());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}
}
