/*
 * Prints each stage instead of asserting, so its output is meant to be read. It builds its own
 * BmsDevice with a fixed address and does not extend AppTest, so none of the app's static state is
 * reset before it runs.
 */
package com.dramevo.BmsforAndroid;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.BeaconServer;
import stubs.BmsDevice;
import stubs.Host;

/**
 * Runs the app as a user would, under Robolectric, with the BMS device and beacon server
 * stand-ins: connects, polls for some seconds, then shows the parameters tab and runs one health
 * check. mvn -q test -Dtest=RunApp [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() throws Exception {
		// Read from the system property seconds, 8 when it is unset.
		int seconds = Integer.getInteger("seconds", 8);
		// The beacon server on 8082 collects the app's reports, and try-with-resources closes it
		// when the run ends.
		try (BeaconServer beacon = new BeaconServer(8082)) {
			BmsDevice device = new BmsDevice("BMS-16S", "C8:47:8C:00:12:34").install();
			Tab0Activity app = Host.start();
			System.out.println("started: " + app.getFragmentManager().getFragments());
			User.connect(app, device);
			// Lets the app poll the device for the chosen number of seconds.
			Host.run(seconds * 1000L);
			tab4activity main = User.mainView(app);
			System.out.println("main view: " + tab4activity.MACnumber.getText() + " | " + tab4activity.AllVolt.getText()
					+ " | " + tab4activity.Chgcurrent.getText() + " | " + text(main, R.id.TextView_Power_view)
					+ " | " + text(main, R.id.TextView_State_view));
			File logs = new File(Environment.getExternalStorageDirectory(), "BmsLogs");
			// Prints every file in BmsLogs; files are named by date.
			for (File log : logs.listFiles()) {
				System.out.println("log " + log);
				for (String line : Files.readAllLines(log.toPath()))
					System.out.println("  " + line);
			}
			System.out.println("reports at the beacon server: " + beacon.reports().size());

			app.findViewById(R.id.textView2).performClick();
			Host.run(1200);
			System.out.println("parameters tab:");
			// The fragment root's first child is taken as the list of parameter rows, and each of
			// its children is cast to TextView.
			ViewGroup params = (ViewGroup) ((ViewGroup) app.getFragmentManager().getFragments().get(1).getView()).getChildAt(0);
			for (int i = 0; i < params.getChildCount(); i++)
				System.out.println("  " + ((TextView) params.getChildAt(i)).getText());

			app.findViewById(R.id.textView3).performClick();
			Tab2Activity check = (Tab2Activity) app.getFragmentManager().getFragments().get(2);
			check.mCheck.performClick();
			// 5.5 s covers a whole check, like the 4.5 s plus wait that HealthCheckTest allows.
			Host.run(5500);
			System.out.println("health check: " + text(check, R.id.healthy_num) + " " + text(check, R.id.healthy_state)
					+ " | " + text(check, R.id.tv_BatteryNumber) + " | " + text(check, R.id.tv_VoltageNumber));
		}
	}

	/**
	 * Reads a TextView inside the given fragment's view.
	 */
	private static CharSequence text(android.app.Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText();
	}
}
