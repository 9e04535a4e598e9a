package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.dramevo.BmsforAndroid.Tab0Activity;
import com.dramevo.BmsforAndroid.bluetooth.UartService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Stand-in for what the Android system does for the app and Robolectric leaves out: it binds
 * UartService for the app, mounts external storage, points the app's server setting at this
 * machine, and runs the main looper in step with real time, since the app's java.util.Timer
 * threads run in real time.
 */
public final class Host {
	private Host() {
	}

	/** Starts the app as the launcher does. */
	public static Tab0Activity start() {
		// Frames only as the clock moves on: the app's animations never end.
		ShadowChoreographer.setPaused(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
				Robolectric.setupService(UartService.class).onBind(null));
		app.getSharedPreferences("BmsforAndroid", Context.MODE_PRIVATE).edit().putString("IPAddress", "127.0.0.1").commit();
		Tab0Activity activity = Robolectric.setupActivity(Tab0Activity.class);
		run(0);
		return activity;
	}

	/** Runs the main looper for about ms milliseconds of real time, its clock kept in step. */
	public static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}
}
