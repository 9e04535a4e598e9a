package com.dramevo.BmsforAndroid;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.BmsDevice;
import stubs.Host;

/**
 * The app started as the launcher starts it. Every test class runs in the one Robolectric
 * sandbox, so the app's static state is reset here and each device gets its own address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static int devices;
	private final List<BmsDevice> installed = new ArrayList<>();
	protected Tab0Activity app;

	@Before
	public void resetStatics() {
		tab4activity.SN = null;
		tab4activity.VBatNums = null;
		tab4activity.ChosePro = "0";
		tab4activity.ChoseData = "0";
		Tab0Activity.batteNums = null;
	}

	@After
	public void powerOff() {
		for (BmsDevice device : installed)
			device.powerOff();
		Host.run(0);
	}

	protected BmsDevice device() {
		BmsDevice device = new BmsDevice("BMS-16S", String.format("C8:47:8C:00:00:%02X", ++devices)).install();
		installed.add(device);
		return device;
	}

	protected Tab0Activity start() {
		return app = Host.start();
	}

	/** Starts the app, connects the device and waits for its first live data. */
	protected BmsDevice connected() {
		BmsDevice device = device();
		start();
		User.connect(app, device);
		runUntil(8000, () -> tab4activity.VBatNums != null);
		return device;
	}

	protected tab4activity main() {
		return User.mainView(app);
	}

	protected String text(int fragment, int id) {
		return ((TextView) app.getFragmentManager().getFragments().get(fragment).getView().findViewById(id)).getText().toString();
	}

	protected static void runUntil(long ms, BooleanSupplier done) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
			Host.run(50);
	}

	/** A reply frame as a BMS sends it: address 1, the command, version, length and checksum. */
	static String frame(int cmd, int version, String payload) {
		String body = String.format("%02X%02X%02X%04X", 1, cmd, version, payload.length() + 14) + payload;
		int sum = 0;
		for (char c : body.toCharArray())
			sum += c;
		return ":" + body + String.format("%02X", ~sum & 0xff) + "~";
	}
}
