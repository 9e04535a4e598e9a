/*
 * Runs the connection behind NetComm: start ensures a background looper thread exists and then
 * asks the native layer to connect; the native layer reports events through n2j_notify, which
 * queues them on that thread for dispatch_msg. Incoming JSON frames become SocketMessage objects
 * and are acted on only when addressed to this device's MAC or to ALL-EP, and a registerResponse
 * with code 200 marks the connection live. stop shuts the thread down before destroying the native
 * session.
 */
package com.garralin.ibike;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.dramevo.BmsforAndroid.tab4activity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetImpl {
	private static final String TAG = "NetImpl";
	
	/**
	 * toString leaves the receiver out of args when it equals this name.
	 */
	private static final String SERVER_NAME = "BEACON SERVER";
	
	private static final String E_REGISTER = "register";
	private static final String E_REGISTERRESPONSE = "registerResponse";

	/**
	 * onMessage accepts messages addressed to this as well as to the device MAC.
	 */
	private static final String RECEIVER_ALL = "ALL-EP";
	
	/**
	 * Event codes passed to n2j_notify; dispatch_msg ignores any other code.
	 */
	static final int EVT_CONNECTED		= -1000;
	static final int EVT_DISCONNECTED	= -1001;
	static final int EVT_WS_DATA		= -1010;
	
	private tab4activity mainActivity = null;
	private String macAddr = null;
	/**
	 * Taken together at construction; getServerUTC_ms adds the elapsed time since then to this
	 * wall-clock value.
	 */
	private long _last_sync_utc_ms = System.currentTimeMillis();
	private long _last_elapse_ms = getElapsedTime_ms();
	private AsyncExec _exec = null;
	private String _domain = null;
	private final long _time_start_ms = SystemClock.elapsedRealtime();
	private NetComm _ws = null;
	/**
	 * Set only by a registerResponse with code 200 and cleared by a disconnect event; a connect
	 * event alone leaves it false.
	 */
	private boolean _connected = false;
	private boolean _time_synced = false;
	
	private boolean _started = false;
	
	public NetImpl(tab4activity act, NetComm ws) {
		mainActivity = act;
		_ws = ws;
	}
	public String getDomain() { return _domain==null ? "" : _domain; }
	public String getMAC() { return macAddr==null ? "" : macAddr; }
	public boolean isConnected() { return _connected; }
	public long getLiveTime() {
		return SystemClock.elapsedRealtime() - _time_start_ms;
	}
	public void dumpMyEpInfo() {
	}

	
	public SocketMessage onRequest(String msgID) {
		return null;
	}

	/**
	 * Returns the first non-loopback address whose text has no colon, which skips IPv6, in
	 * interface order; null if none qualifies or listing the interfaces fails.
	 */
	protected static InetAddress getLocalInetAddress(Context context) {
		InetAddress ip = null;
		try {
			// 列举
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {// 是否还有元素
				NetworkInterface ni = en_netInterface.nextElement();// 得到下一个元素
				String iname = ni.getName();
				
				// skip lan if wifi disabled
				if(    	context != null
            		&& 	0 == "wlan0".compareTo(iname)) {
	                // This Wi-Fi check runs only with a non-null context.
	                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	                if( !wifi.isWifiEnabled()){
	        			// wifi disabled
	                	continue;
	                }
				}
				
				// get IP
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();// 得到在此NetworkInterface上绑定的 InetAddress
				while (en_ip.hasMoreElements()) {
					
					ip = en_ip.nextElement();
					// Each rejection resets ip to null, so an interface with no usable address
					// leaves ip null and the outer scan continues.
					if (  ip.isLoopbackAddress() )
						ip = null;
					else if(ip.getHostAddress().indexOf(":") != -1)
						ip = null;
					else
						break;
				}
				if(ip != null)
				{
					// we got it
					break;
				}
			}
	     }
	     catch (SocketException e) {
	         e.printStackTrace();
	     }
	     return ip;
	}
	
	/**
	 * A ppp0 interface yields the fixed text 3g_unknown; any other interface yields its hardware
	 * address as colon-separated uppercase hex. Returns null when no local address exists or on
	 * any exception, such as a null hardware address reaching b.length.
	 */
	public static String SysVer_macAddress(Context context)
	{
		 try {
	      	 String strMacAddr = null;
	        
	      	 InetAddress ip = getLocalInetAddress(context);
	      	 if( ip != null ){
		      	 NetworkInterface nif =   NetworkInterface.getByInetAddress(ip);
		      	 String iname = nif.getName();
		      	 if(iname.compareTo("ppp0") == 0) {
			    	    //手机号码
			         	try {
			         		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			         		String IMEI = tm.getDeviceId();				 // 获取IMEI号
			         		String IMSI = tm.getLine1Number();		 // 手机号码
			         		String ICCID = tm.getSimSerialNumber();	 // 获得SIM卡的序列号	 
			         		String IMSIC = tm.getSubscriberId();		 // IMSI
			         		String OperatorName = tm.getSimOperatorName();
			        		String VERSION = tm.getDeviceSoftwareVersion();
			         	} catch (Exception e) { }
		        		strMacAddr = "3g_unknown";
		      	 }
		      	 else {
		             byte[] b = nif.getHardwareAddress(); 
		      
		             StringBuffer buffer = new StringBuffer();
		      
		             for (int i = 0; i < b.length; i++) { 
		                 if (i != 0) { 
		                     buffer.append(':'); 
		                 } 
		                 String str = Integer.toHexString(b[i] & 0xFF); 
		                 // 0 + str concatenates to pad one digit: byte 0x0A gives "a", then "0a",
		                 // and "0A" after uppercasing; byte -1 masks to 255, giving "ff".
		                 buffer.append(str.length() == 1 ? 0 + str : str); 
		             } 
		      
		             strMacAddr = buffer.toString().toUpperCase(); 
		      	 }
	      	 }
	      	 
	      	 return strMacAddr;
	     } catch (Exception e) {
	    	 e.printStackTrace();
	     }
	     return null; 
	}
	
	/**
	 * Only registerResponse is acted on; other events that pass the receiver check are just
	 * logged.
	 */
	public void onMessage(String jsonString){
		SocketMessage message = new SocketMessage(jsonString);
		MyLog.d(TAG, "onMessage!!!!!!!!!!!!!!! "+jsonString);
		
		// The private tab4activity overload looks the MAC up through the hosting activity, so
		// messages to this phone's MAC and to ALL-EP pass the receiver check.
		if (macAddr==null)
			macAddr = SysVer_macAddress(mainActivity);
		
		// A null receiver fails here. The MAC is cached once found; while it is still null,
		// equalsIgnoreCase(null) is false, so only ALL-EP messages pass.
		if(message.getReceiver() != null && (message.getReceiver().equalsIgnoreCase(macAddr) || message.getReceiver().equals(RECEIVER_ALL))){
			MyLog.d(TAG, "onMessage get code:" + message.getRootData("code"));
			
			int code = message.getRootDataInt("code");
			
			String event = message.getEvent();
			MyLog.d(TAG, "onMessage get event:" + (event==null ? "unkown" : event));
			
			if(event != null) {
				if(event.equals(E_REGISTERRESPONSE)) {
					onRegisterResponse(message);
				}
			}
			
		}
	}
	

	private String SysVer_macAddress(tab4activity fragment) {
		return SysVer_macAddress(fragment.getActivity());
	}
	/**
	 * Any code but 200, including 0 for a missing code, leaves _connected unchanged.
	 */
	private void onRegisterResponse(SocketMessage message) {
		int code = message.getRootDataInt("code");
		if(code != 200) {
			String phrase = (String) message.getRootData("message!!!!!!!!!!!!!!!!!!!!!!!!");
		}
		else if( 200 == code) {
			// successfully connect to server
			_connected = true;
		}
	}
	
	/**
	 * Sends toString's JSON through the native layer, so the receiver is dropped when it is
	 * SERVER_NAME.
	 */
	private void request(SocketMessage message) {
		MyLog.d(TAG, "!!!message string:"+message.toString());
		 String s = message.toString();
		_ws.j2n_send(s);
	}
	
	/**
	 * Runs on the AsyncExec thread, handling one event at a time in arrival order.
	 */
	private void dispatch_msg(int evt, String data) {
		switch(evt) {
		 case EVT_CONNECTED:
				MyLog.d(TAG, "connected");
				break;
			case EVT_DISCONNECTED:
				_connected = false;
				MyLog.d(TAG, "disconnected");
				break;
			case EVT_WS_DATA:
				onMessage(data);
				break;
			default:
				break;
		}
		
	}
	
	private long getElapsedTime_ms() { return SystemClock.elapsedRealtime(); }
	public long getSyncUTC_ms() {
		return _last_sync_utc_ms;
	}
	
	/**
	 * Example: wall clock 1,000,000 ms taken at elapsed 5,000 ms; at elapsed 8,000 ms this returns
	 * 1,003,000 ms.
	 */
	public long getServerUTC_ms() {
		long current_elapse_ms = getElapsedTime_ms();
		long utc = (current_elapse_ms - _last_elapse_ms) + _last_sync_utc_ms; // extend from sync-ed point
		return utc;
	}

	//
	// called by Native, JNI
	//
	public int n2j_notify(int evt, String data) {
		MyLog.d(TAG, "id="+evt+","+data);
		// 0 means queued; -1 means no executor, before start or after stop, and the event is
		// dropped. Copying _exec first keeps a concurrent stop from nulling it between the check
		// and the call.
		int error = -1;
		AsyncExec exec = _exec;
		if(exec != null) {
			exec.sendMSG(1, evt, data);
			error = 0;
		}
		return error;
	}
	
	/**
	 * A repeat call without stop reuses the executor thread; waitLooper blocks until its Handler
	 * exists, so events reported during the native start are queued rather than dropped.
	 */
	public void start(String server,String U1,String U2,String U3,String U4,String U5) {
		if(_started)
			MyLog.d(TAG, "restart WSNET, server="+server);
		if(_exec == null) {
			_exec = new AsyncExec();
			_exec.start();
			_exec.waitLooper();
		}
		_started = true;
		_domain = server;
		long t0 = System.currentTimeMillis();
		_ws.j2n_start(server,U1,U2,U3,U4,U5);
		long t1 = System.currentTimeMillis();
		MyLog.d(TAG, "Start my server to cost time: "+(t1 - t0)+"ms.");
	}
	
	/**
	 * Clearing _exec first makes n2j_notify return -1 instead of posting to a dying looper; the
	 * join waits at most 2 seconds before the native session is destroyed.
	 */
	public void stop() {
		if(_exec != null) {
			AsyncExec e = _exec;
			_exec = null;
			e.quitLooper();
			try { e.join(2000); } catch(InterruptedException ex) { ex.printStackTrace(); }
		}
		_time_synced = false;
		_ws.j2n_destroy();
	}
	//////////////////////////////////////////////////////////////////////
	//
	//                 Asynchronous Executor Class
	//
	private class AsyncExec extends Thread {
		private Handler mHandler = null;
		private Looper _looper = null;
	
		/**
		 * Polls every 10 ms, with no timeout, until run has created the Handler.
		 */
		public void waitLooper() {
			while(mHandler == null)
				SystemClock.sleep(10);
		}
		public void sendMSG(final int id, final int evt, final String data) {
			if(_looper != null) {
				// arg1 carries the event code and obj the data; handleMessage acts only on what 1.
				Message msg = mHandler.obtainMessage(id, evt, 0, data);
				msg.sendToTarget();
			}
		}
		
		
		/**
		 * Nulling the field before quitting makes later sendMSG calls drop their message; a second
		 * call does nothing.
		 */
		public void quitLooper() {
			Looper looper = _looper;
			_looper = null;
			if(looper != null)
				looper.quit();
		}
	
		@Override
		public void run() { 
			Looper.prepare();  
		
		    // To make a Handler for the custom Looper 
			_looper = Looper.myLooper();
		    // The no-argument Handler binds to the Looper prepared on this thread, so
		    // handleMessage runs here.
		    mHandler = new Handler() { 
		        public void handleMessage(Message msg) { 
		            switch(msg.what) { 
		            case 1:
		            	dispatch_msg(msg.arg1, (String) msg.obj);
		            	break; 
		            }
		        } 
		    };
		
		    // Blocks until quitLooper; the thread then ends, which is what stop's join waits for.
		    Looper.loop();
		    MyLog.d(TAG, " exit from thread-function");
		}
	}

	/**
	 * Wire form is {"name": event, "args": [receiver, data]}.
	 */
	public class SocketMessage {

		private String sender;
		private String receiver;
		private String event;
		private JSONObject data;
		
		public SocketMessage(String sndr, String rcvr, String event) {
			this.sender = sndr;
			this.receiver = rcvr;
			this.event = event;
			
			this.data = new JSONObject();
		}
		public SocketMessage(String sndr, String rvr, String event, JSONObject data) {
			this(sndr, rvr, event );
			
			this.data = data;
		}
		/**
		 * Example: {"name":"registerResponse","args":["ALL-EP",{"code":200}]} gives event
		 * registerResponse, receiver ALL-EP and data {"code":200}. Any other args length reads
		 * args[0] as data and leaves receiver null; a non-object second element leaves data null.
		 */
		public SocketMessage(String jsonString) {
			try {
				JSONObject msgJson = new JSONObject(jsonString);
			    this.event = msgJson.getString("name");	// 取event
			    
			    JSONArray argsJson = msgJson.getJSONArray("args");
			    if(argsJson.length() == 2) {
			    	this.receiver = argsJson.getString(0);	// 取receiver
			    	
			    	// 取data
			    	Object o = argsJson.get(1);
			    	if(o instanceof JSONObject) {
			    		this.data = (JSONObject)o;
			    	}
			    } else {
			    	this.data = argsJson.getJSONObject(0);
			    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		public void putRootData(String key, Object value) {
			try {
				this.data.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		public Object getRootData(String key) {
			Object o = null;
			try {
				if(this.data != null)
					o = this.data.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return o;
		}
		public String getRootDataStr(String key) {
			String r = null;
			try {
				r = this.data.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return r;
		}
		/**
		 * Returns 0 when data is null, the key is missing or the value is not numeric.
		 */
		public int getRootDataInt(String key) {
			int r = 0;
			try {
				if(this.data != null)
					r = this.data.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return r;
		}
		
		/**
		 * With receiver SERVER_NAME, args holds only data, the one-element form the parsing
		 * constructor reads as data with no receiver.
		 */
		@Override
		public String toString() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("name", event);	// 放event
				
				JSONArray argsJson = new JSONArray();
				if(!SERVER_NAME.equals(receiver)) {
					argsJson.put(receiver);		// 放receiver
				}
				argsJson.put(data);				// 放data
				
				jsonObject.put("args", argsJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return jsonObject.toString();
		}
		
		public String getSender() {
			return sender;
		}
		public String getReceiver() {
			return receiver;
		}
		public String getEvent() {
			return event;
		}
		public JSONObject getData() {
			return data;
		}
		
	}
}
