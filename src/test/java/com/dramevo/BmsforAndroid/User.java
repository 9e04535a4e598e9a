/*
 * Drives the app under Robolectric the way a user would, with the main looper run after each step
 * so posted work completes. tapBattery clicks the battery button on the first fragment. connect
 * chains taps with the Bluetooth enable request, the device list activity and the device's scan
 * answer, then reads the first row of the new-devices list.
 */
package com.dramevo.BmsforAndroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.BmsforAndroid.bluetooth.DeviceListActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.BmsDevice;
import stubs.Host;

/** What a user does in the app, step by step. */
final class User {
	private User() {
	}

	static tab4activity mainView(Tab0Activity app) {
		// Assumes the battery view is the first fragment held, or the cast fails.
		return (tab4activity) app.getFragmentManager().getFragments().get(0);
	}

	static void tapBattery(Tab0Activity app) {
		mainView(app).mBattery.performClick();
		Host.run(0);
	}

	/**
	 * Taps the battery button, says yes to Bluetooth, taps again and picks the device; returns
	 * the name and address that the device list showed for it.
	 */
	static String connect(Tab0Activity app, BmsDevice device) {
		ShadowActivity shadow = shadowOf(app);
		tapBattery(app);
		Intent enable = shadow.getNextStartedActivityForResult().intent;
		// Only when the app asked to turn Bluetooth on: enable it, approve, and tap again.
		if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(enable.getAction())) {
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
			shadow.receiveResult(enable, Activity.RESULT_OK, null);
			tapBattery(app);
		}
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup();
		device.advertise();
		Host.run(0);
		ListView devices = list.get().findViewById(R.id.new_devices);
		// Row 0, so the advertised device must be the first found.
		View row = devices.getAdapter().getView(0, null, devices);
		String shown = ((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.address)).getText();
		devices.performItemClick(row, 0, 0);
		ShadowActivity picked = shadowOf(list.get());
		// Hands the list's result code and intent back to the app.
		shadow.receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
		list.destroy();
		Host.run(0);
		return shown;
	}
}
