/*
 * Wraps the native jwsnet library, loaded when the class initializes: the j2n_ methods call into
 * it, and n2j_notify, called from native code, forwards events to the NetImpl built in the
 * constructor. start and stop delegate to that NetImpl and maintain the static reference returned
 * by myWsNet, which is null until start runs and null again once stop clears it.
 */
package com.garralin.ibike;

import android.util.Log;

import com.dramevo.BmsforAndroid.tab4activity;

public class NetComm {
	private static final String TAG = "JWSNET";
	static {
		System.loadLibrary("jwsnet");
	}
	

	public  native int j2n_start(String host,String u,String u2,String u3, String u4,String u5);
	public  native int j2n_destroy();
	public  native int j2n_send(String text);
	public  native int j2n_battery_status_report (int curr_volt, String curr_status, int interval);
	public  native int j2n_set_report_interval (int max_interval);
	
	private tab4activity mainActivity = null;
	private NetImpl _impl = null;
	
	private static NetComm _ws = null;
	public static NetComm myWsNet() {
		return _ws;
	}
	public NetComm(tab4activity ctx) {
		mainActivity = ctx;
		_impl = new NetImpl(ctx, this);
	}
	public void start(String server,String U1,String U2,String U3,String U4,String U5) {
		_impl.start(server,U1,U2,U3,U4,U5);
		Log.i("131213121","3333333");
		// Published only after the native start has returned, so myWsNet still gives the earlier
		// value while that call runs.
		_ws = this;
	}
	public void stop() {
		_ws = null;
		_impl.stop();
	}
	public String getDomain() { return _impl.getDomain(); }
	public String getMAC() { return _impl.getMAC(); }
	public boolean isConnected() { return _impl.isConnected(); }
	public long getLiveTime() { return _impl.getLiveTime(); }
	//////////////////////////////////////////////////////////////////
	// called by Native
	public int n2j_notify(int evt, String data) {
		return _impl.n2j_notify(evt, data);
	}
};
