/*
 * Drives the BLE link end to end against a BmsDevice. AppTest installs the device, starts the
 * launcher and connects through the device list. Host.run and runUntil then let the app's polling
 * proceed. Assertions read what the device recorded, meaning the commands received and the GATT
 * connections opened, alongside the app's static views, its toasts and its log file.
 */
package com.dramevo.BmsforAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Environment;

import com.dramevo.BmsforAndroid.bluetooth.DeviceListActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.BmsDevice;
import stubs.Host;

public class BluetoothLinkTest extends AppTest {
	@Test
	public void connectsToThePickedDeviceAndShowsItsAddress() {
		BmsDevice device = device();
		start();
		// User.connect returns the text of the picked row, which is the name followed by the
		// address.
		assertEquals("BMS-16S " + device.address, User.connect(app, device));
		assertEquals(device.address, tab4activity.MACnumber.getText().toString());
		assertTrue(shadowOf(device.connections.get(0)).isConnected());
	}

	@Test
	public void deviceListCancelsAndStopsScanning() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class).setup();
		// Exactly one scan is registered once the list activity is set up.
		assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().size());
		list.get().findViewById(R.id.btn_cancel).performClick();
		assertTrue(list.get().isFinishing());
		// Cancel sets no result, so the default RESULT_CANCELED remains.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list.get()).getResultCode());
		list.destroy();
		assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
	}

	@Test
	public void pollsParametersThenSerialNumberThenLiveDataAndShowsThem() {
		BmsDevice device = connected();
		// The first three commands ask for parameters, serial number and live data, in that order.
		// Each uses address 00 and an empty payload, so each has length 000e.
		assertEquals(":000100000ee9~", device.commands.get(0));
		assertEquals(":001200000ee7~", device.commands.get(1));
		assertEquals(":000200000ee8~", device.commands.get(2));
		assertEquals(device.serialNumber, tab4activity.SN);
		// SN comes from the device's serial-number reply, so it matches device.serialNumber.
		assertEquals("Volt：52.8V", tab4activity.AllVolt.getText().toString());
		assertEquals("Chg：-12.5A", tab4activity.Chgcurrent.getText().toString());
		// Power is voltage times the current's magnitude: 52.8 V × 12.5 A = 660.00 W.
		assertEquals("Pow：660.00W", text(0, R.id.TextView_Power_view));
		assertEquals("State：discharge ", text(0, R.id.TextView_State_view));

		device.workState = 1;
		device.chargeCurrent = 500;
		int frames = device.commands.size();
		// Waiting for two new commands, not one, gives the reply to the first of them time to be
		// decoded before the views are read.
		runUntil(3000, () -> device.commands.size() > frames + 1);
		// chargeCurrent 500 shows as 5.0A, so the device's value is in hundredths of an amp; power
		// becomes 52.8 × 5.0 = 264.00 W.
		assertEquals("Chg：5.0A", tab4activity.Chgcurrent.getText().toString());
		assertEquals("Pow：264.00W", text(0, R.id.TextView_Power_view));
		assertEquals("State：charging", text(0, R.id.TextView_State_view));
	}

	@Test
	public void logsEveryValidFrame() throws Exception {
		BmsDevice device = connected();
		File log = new File(Environment.getExternalStorageDirectory(),
				"BmsLogs/ebike-data-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
		List<String> lines = Files.readAllLines(log.toPath());
		// There is one line per valid reply frame: three replies to the three commands, each line
		// ending with the reply text itself.
		assertEquals(3, lines.size());
		assertTrue(lines.get(0), lines.get(0).endsWith(" " + device.answer(":000100000ee9~")));
		assertTrue(lines.get(1), lines.get(1).endsWith(" " + device.answer(":001200000ee7~")));
		assertTrue(lines.get(2), lines.get(2).endsWith(" " + device.answer(":000200000ee8~")));
	}

	@Test
	public void dropsAMuteLinkAndReconnectsToTheLastAddress() {
		BmsDevice device = connected();
		// A muted device stops answering. The app drops the silent link, shows a toast, then
		// reconnects to the last address, which opens a second connection on the same device.
		device.mute = true;
		runUntil(8000, () -> !shadowOf(device.connections.get(0)).isConnected());
		assertFalse(shadowOf(device.connections.get(0)).isConnected());
		assertEquals("Bluetooth disconnected", ShadowToast.getTextOfLatestToast());

		device.mute = false;
		runUntil(8000, () -> device.connections.size() == 2);
		assertEquals(2, device.connections.size());
		int frames = device.commands.size();
		// Commands arriving after the reconnect show that polling resumed on the new connection.
		runUntil(4000, () -> device.commands.size() > frames);
		assertTrue(shadowOf(device.connections.get(1)).isConnected());
		assertTrue(device.commands.size() > frames);
	}

	@Test
	public void disconnectsADeviceWithoutTheUartService() {
		BmsDevice device = device();
		// Without the UART service, uartCharacteristic broadcasts DEVICE_DOES_NOT_SUPPORT_UART.
		// The app shows that toast and disconnects, and the ordinary disconnect toast follows.
		device.uart = false;
		start();
		User.connect(app, device);
		Host.run(100);
		assertTrue(ShadowToast.showedToast("Device doesn't support UART. Disconnecting"));
		assertEquals("Bluetooth disconnected", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(device.connections.get(0)).isConnected());
	}
}
