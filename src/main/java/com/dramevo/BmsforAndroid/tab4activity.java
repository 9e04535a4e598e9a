/*
 * Drives a battery management board over a BLE UART link and shows its readings. onCreateView
 * binds the UART service and registers for its broadcasts. Once a device connects, a one-second
 * timer sends a polling frame through btsend. Reply chunks are joined by RxMsgHandle and rec_data,
 * checksum-checked, logged to a daily file and parsed by HandleUART. The frame's version byte
 * picks the parser, which fills the static PrmInfo and DataInfo fields before MainView_show
 * updates the views. The first live-data reply starts a 30-second loop that reports those fields
 * through NetComm and UDP, so the loop relies on DataInfo and VBatNums being filled first.
 */
package com.dramevo.BmsforAndroid;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.BmsforAndroid.bluetooth.DeviceListActivity;
import com.dramevo.BmsforAndroid.bluetooth.UartService;
import com.garralin.ibike.MyLog;
import com.garralin.ibike.NetComm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment whose instance fields hold the link and parser state, while the readings live in static
 * fields of PrmInfo and DataInfo and in the static TextViews below, so every parser writes to one
 * shared set. Parsing runs inside runOnUiThread from the broadcast receiver. Polling runs on
 * mHandler, which receives messages posted from the Timer thread.
 */
public class tab4activity extends Fragment{  
	public   TextView mTextView_CellNum;
	/**
	 * Static, so MainView_show writes whichever view object checkView assigned last.
	 */
	public  static   TextView AllVolt;
	private   TextView AllState;
	/**
	 * Shows the charge current when CurrC is non-zero, otherwise the discharge current with a
	 * leading minus.
	 */
	public  static   TextView Chgcurrent;
	private  TextView AllPower;
	public  static   TextView DisChgcurrent;
	private  TextView  tv_times;
	/**
	 * Shows the device address; it is set on each connect broadcast and again on every view
	 * refresh from BTADDR.
	 */
	public  static  TextView MACnumber;
	/**
	 * Serial string taken from a 0x92 reply. If it is still null when the first 0x82 reply
	 * arrives, it falls back to the chosen device address or a placeholder. While it is null, the
	 * poll asks for command 0x12, and _runnable embeds it in several report fields.
	 */
	public  static   String  SN;
	public static   String BatNums;
	/**
	 * Decimal string of the summed cell readings, written by MainView_show and read by _runnable.
	 * It stays null until the first live-data frame has been displayed.
	 */
	public static   String VBatNums;
	/**
	 * Frame being assembled by rec_data; it is reset to the empty string after each '~'-terminated
	 * input.
	 */
	static   String REC_STR; 
	
	public  ImageButton 	mBattery;
	public  ImageView mCircle;
	private  Context mContext ;
	
    private View mBaseView;
	public Tab0Activity mTab0Activity;
	public Tab1Activity mTab1Activity;
	public Tab2Activity mTab2Activity;
    public CtrlInfo mCtrlInfo;
    public Warn mWarn;
    public DataInfo mDataInfo;
    public PrmInfo mPrmInfo;
	/**
	 * Selects how MainView_show derives the state text. Ver82 sets "3" for its separate Cstate and
	 * Vstate words, and Ver101 and Ver102 set "2". Other parsers leave it alone, so the choice
	 * persists across later frames.
	 */
	public static String ChoseData="0";
	/**
	 * Set to "1" by Ver102's parameter branch.
	 */
	public static String ChosePro="0";
	/**
	 * Eight-sample averages of discharge and charge current, recomputed by MainView_show from the
	 * ring buffers.
	 */
	long ADSG,ACSG;
	
	public static final String TAG = "nRFUART";
	private static final String info = "demo";
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CMD_SEND = 6;
	public static final int MESSAGE_CMD_RECEIVE = 7;

	/**
	 * Single-bit masks, 1 up to 32768, tested against the 16-bit WorkState word, or against Cstate
	 * and Vstate on the Ver82 path. A flag counts as set when (word & mask) == mask.
	 */
	public static final int WORKSTATE_CING = 1;
	public static final int WORKSTATE_DING = 2;
	public static final int WORKSTATE_VOV = 4;
	public static final int WORKSTATE_VUV = 8;
	public static final int WORKSTATE_OCS = 16;
	public static final int WORKSTATE_SHORT = 32;
	public static final int WORKSTATE_ODS1 = 64;
	public static final int WORKSTATE_ODS2 = 128;
	public static final int WORKSTATE_TCH = 256;
	public static final int WORKSTATE_TCL = 512;
	public static final int WORKSTATE_TDH = 1024;
	public static final int WORKSTATE_TDL = 2048;
	public static final int WORKSTATE_DFET = 4096;
	public static final int WORKSTATE_CFET = 8192;
	public static final int WORKSTATE_SDFEF = 16384;
	public static final int WORKSTATE_SCFEF = 32768;
	
	private static final  String EXTRA_MESSAGE=null;
	
	private static final int UART_PROFILE_READY = 10;

	private static final int STATE_OFF = 10;

	
	private static final int UART_PROFILE_CONNECTED = 20;
	private static final int UART_PROFILE_DISCONNECTED = 21;
	/**
	 * Starts disconnected and is switched by the GATT connect and disconnect broadcasts. btsend
	 * reconnects while it is UART_PROFILE_DISCONNECTED and writes frames otherwise.
	 */
	private int mState = UART_PROFILE_DISCONNECTED;
	/**
	 * Scratch checksum used by getSendCmd; str_chksum uses a local variable of the same name.
	 */
	int chksum=0,targetAddr=0;
	/**
	 * cmd holds the command byte of the last parsed frame. cnt indexes the current-sample ring
	 * buffers and wraps at 8.
	 */
	int len,cnt,cmd;
	public int AddrCurrent;
	String ChkSum0;
	int offset,SNlen;
	int getPrmFlag=0;
	
	/**
	 * Version byte of the last frame. It picks the parser in HandleUART, and when it is 0x23
	 * mHandler sends no polls at all.
	 */
	int ver485;
	
	/**
	 * Address taken from mDevice on the last connect broadcast. btsend sends nothing until it is
	 * set, so polling begins only after a first successful connection.
	 */
	private static String BTADDR;  
	private String IPAddress;
	private String address;
	
    /**
     * Request codes passed to startActivityForResult and routed back through onActivityResult.
     */
    private static final int REQUEST_SELECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * connectdly makes mHandler skip the first timer tick after TimerStart. CommErrorCnt counts
     * polls sent since the last reply chunk, and RxMsgHandle resets it.
     */
    int   connectdly,CommErrorCnt;
    /**
     * Raw notification text joined by RxMsgHandle. btsend clears it before each poll, so a reply
     * that is only half received when the next tick fires is dropped.
     */
    String  RxStr;
 
	/**
	 * Used both as the local port each BroadCastUdp binds and as the destination port of its
	 * packet.
	 */
	public  static final  int DEFAULT_PORT = 33890; 
	public  static DatagramSocket socket;
	
	/**
	 * Initial packet buffer. BroadCastUdp swaps it out with setData, so this length does not cap
	 * the report size.
	 */
	private  final static int MAX_DATA_PACKET_LENGTH = 40; 
	private byte[] buffer = new byte[MAX_DATA_PACKET_LENGTH];

	private NetComm _ws = null;
	private String product_name = null;
	/**
	 * Set by the first 0x82 reply, so startNet runs at most once per fragment instance.
	 */
	boolean NetStartFlg = false;
	/**
	 * Address picked in the device list. btsend uses it for automatic reconnection, and HandleUART
	 * uses it as the fallback SN.
	 */
	private String SN_ADDR = null;
	private UartService mService = null;
	private BluetoothDevice mDevice = null;
	private BluetoothAdapter mBtAdapter = null;
	/**
	 * ErrorFlg marks the back-off after too many unanswered polls. ConnectCnt limits reconnect
	 * attempts to one in every three ticks while disconnected.
	 */
	private int ErrorFlg = 0;
	private int ConnectCnt = 0;
	int VoltAll = 0;
	/**
	 * Ring buffers of the last eight raw discharge and charge currents; they hold zeros until
	 * eight frames have arrived.
	 */
	long[] CurrentDSG = new long[8];
	long[] CurrentCSG = new long[8];
	
	 public   SNInfo mSNInfo = new SNInfo();
	 
	 /**
	  * Runs the 30-second report loop on the looper of the thread that constructs the fragment.
	  */
	 private Handler _handler = new Handler();
	 // Builds the periodic status report and sends it every 30 s once an SN is known
	 private Runnable _runnable = new Runnable(){
		 
	     // Rebuilt on every run from the current static readings. Precondition: the DataInfo
	     // strings, PrmInfo.CellNum, PrmInfo.EnergyDesign and VBatNums must already hold valid hex
	     // or decimal text. startNet, which first posts this loop, is only called after a 0x82
	     // frame has gone through HandleUART.
	     public void run() {
	    	 Log.d("Runnable", "-----loop__");
				
	 			// Hand-built JSON. Most R and P fields are fixed literals; SN, the summed voltage,
	 			// energy, cell values, currents and temperatures come from the board.
	 			String open_brace = "{"; 
	    		String R1 = "\"R1\":\"" + SN + "\",";
	    		String R2 = "\"R2\":" + VBatNums.toString() + ",";
	    		String R3 = "\"R3\":1,";
	    		String R4 = "\"R4\":" + VBatNums.toString()+ ",";
	    		String R5 = "\"R5\":" + "10,";
	    		String R6 = "\"R6\":" + "10,";
	    		String R7 = "\"R7\":" + "7,";
	    		String R8 = "\"R8\":" + "8,";
	    		String R9 = "\"R9\":" + "100,";
	    		// pEng is two hex digits turned into decimal, for example "64" becomes 100. R10
	    		// and R11 carry the same value.
	    		String R10 = "\"R10\":" + String.valueOf(Integer.parseInt(DataInfo.pEng,16) )+ ",";
	    		String R11 = "\"R11\":" + String.valueOf(Integer.parseInt(DataInfo.pEng,16)) + ",";
	    		String R12 = "\"R12\":" +100+ ",";
	    		String R13 = "\"R13\":" + "3600" + ",";
	    		String R14 = "\"R14\":" + "0" + ",";
	    		String R15 = "\"R15\":" + "0" + ",";
	    		String R16 = "\"R16\":" + "0" + ",";
	    		
	    		// Each cell reading is hex text turned into its decimal value, for example "0CE4"
	    		// gives 3300. Slots V17 to V32 are sent as 0 because only sixteen cells are read
	    		// here.
	    		String V1 = "\"V1\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[0], 16)) + ",";
	    		String V2 = "\"V2\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[1], 16)) + ",";
	    		String V3 = "\"V3\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[2], 16)) + ",";
	    		String V4 = "\"V4\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[3], 16)) + ",";
	    		String V5 = "\"V5\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[4], 16)) + ",";
	    		String V6 = "\"V6\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[5], 16)) + ",";
	    		String V7 = "\"V7\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[6], 16)) + ",";
	    		String V8 = "\"V8\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[7], 16)) + ",";
	    		String V9 = "\"V9\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[8], 16)) + ",";
	    		String V10 = "\"V10\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[9], 16)) + ",";
	    		String V11 = "\"V11\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[10], 16)) + ",";
	    		String V12 = "\"V12\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[11], 16)) + ",";
	    		String V13 = "\"V13\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[12], 16)) + ",";
	    		String V14 = "\"V14\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[13], 16)) + ",";
	    		String V15 = "\"V15\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[14], 16)) + ",";
	    		String V16 = "\"V16\":" + String.valueOf(Integer.parseInt(DataInfo.Vcell[15], 16)) + ",";
	    		String V17 = "\"V17\":" + "0" + ",";
	    		String V18 = "\"V18\":" + "0" + ",";
	    		String V19 = "\"V19\":" + "0" + ",";
	    		String V20 = "\"V20\":" + "0" + ",";
	    		String V21 = "\"V21\":" + "0" + ",";
	    		String V22 = "\"V22\":" + "0" + ",";
	    		String V23 = "\"V23\":" + "0" + ",";
	    		String V24 = "\"V24\":" + "0" + ",";
	    		String V25 = "\"V25\":" + "0" + ",";
	    		String V26 = "\"V26\":" + "0" + ",";
	    		String V27 = "\"V27\":" + "0" + ",";
	    		String V28 = "\"V28\":" + "0" + ",";
	    		String V29 = "\"V29\":" + "0" + ",";
	    		String V30 = "\"V30\":" + "0" + ",";
	    		String V31 = "\"V31\":" + "0" + ",";
	    		String V32 = "\"V32\":" + "0" + ",";
	    		
	    		// Raw charge and discharge currents, decoded from hex without scaling.
	    		String A1 = "\"A1\":"+ Integer.parseInt(DataInfo.CurrC, 16)+",";
	    		String A2= "\"A2\":"+ Integer.parseInt(DataInfo.CurrD, 16)+",";

	    		// Temperatures have 41 subtracted after hex decoding, so "41" (65) is sent as 24.
	    		// getJson subtracts 40 instead.
	    		String T1 = "\"T1\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[0], 16) - 41) + ",";
				String T2 = "\"T2\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[1], 16) - 41) + ",";
				String T3 = "\"T3\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[2], 16) - 41) + ",";
				String T4 = "\"T4\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[3], 16) - 41) + ",";
				String T5 = "\"T5\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[4], 16) - 41) + ",";
				String T6 = "\"T6\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[5], 16) - 41) + ",";
				String T7 = "\"T7\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[6], 16) - 41) + ",";
				String T8 = "\"T8\":" + String.valueOf(Integer.parseInt(DataInfo.Temperature[7], 16) - 41) + ",";

		
	    		String p1 = "\"P1\":" + "2" + ",";
	    		String p2 = "\"P2\":\"" + SN + "\",";
	    		String p3 = "\"P3\":\"" + SN + "\",";
	    		String p4 = "\"P4\":" + "1" + ",";
	    		String p5 = "\"P5\":" + "10" + ",";
	    		String p6 = "\"P6\":" + "36" + ",";
	    		String p7 = "\"P7\":" + "10" + ",";
	    		String p8 = "\"P8\":" + "100" + ",";
	    		String p9 = "\"P9\":\"" + SN + "\",";
	    		String p10 = "\"P10\":\"" +"10000000000"+ "\"";
	    		String ends = "}";
	    		
				// p10 has no trailing comma, so the concatenation closes cleanly on "}".
				String test_battery_live_data = open_brace +R1+R2
						+R3+R4+R5+R6+R7+R8+R9+R10+
						R11+R12+R13+R14+R15+R16+
						V1+V2+V3+V4+V5+V6+V7+V8+
						V9+V10+V11+V12+V13+V14+V15+V16+
						V17+V18+V19+V20+V21+V22+V23+V24+
						V25+V26+V27+V28+V29+V30+V31+V32+
						A1+A2+T1+T2+T3+T4+T5+T6+T7+T8+
						p1+p2+p3+p4+p5+p6+p7+p8+p9+p10+ends;
				
				// Comma-separated copy of the readings for the UDP packet. Here r5 and r6 carry
				// the charge and discharge counts, where the JSON has fixed values.
				String r1 = ""+SN+",";
	    		String r2 = ""+VBatNums.toString()+",";
	    		String r3 = "1" + ",";
	    		String r4 = VBatNums.toString() + ",";
	    		String r5 = String.valueOf(Integer.parseInt(DataInfo.ChgNum,16)) + ",";
	    		String r6 = String.valueOf(Integer.parseInt(DataInfo.DchgNum,16)) + ",";
	    		String r7 = "7" + ",";
	    		String r8 = "8"  + ",";
	    		String r9 = "100" + ",";
	    		String r10 = "80" + ",";
	    		String r11 = "80" + ",";
	    		String r12 = "100" + ",";
	    		String r13 = "3600" + ",";
	    		
	    		String v1 = String.valueOf(Integer.parseInt(DataInfo.Vcell[0], 16)) + ",";
	    		String v2 = String.valueOf(Integer.parseInt(DataInfo.Vcell[1], 16)) + ",";
	    		String v3 = String.valueOf(Integer.parseInt(DataInfo.Vcell[2], 16)) + ",";
	    		String v4 = String.valueOf(Integer.parseInt(DataInfo.Vcell[3], 16)) + ",";
	    		String v5 = String.valueOf(Integer.parseInt(DataInfo.Vcell[4], 16)) + ",";
	    		String v6 = String.valueOf(Integer.parseInt(DataInfo.Vcell[5], 16)) + ",";
	    		String v7 = String.valueOf(Integer.parseInt(DataInfo.Vcell[6], 16)) + ",";
	    		String v8 = String.valueOf(Integer.parseInt(DataInfo.Vcell[7], 16)) + ",";
	    		String v9 = String.valueOf(Integer.parseInt(DataInfo.Vcell[8], 16)) + ",";
	    		String v10 = String.valueOf(Integer.parseInt(DataInfo.Vcell[9], 16)) + ",";
	    		String v11 = String.valueOf(Integer.parseInt(DataInfo.Vcell[10], 16)) + ",";
	    		String v12 = String.valueOf(Integer.parseInt(DataInfo.Vcell[11], 16)) + ",";
	    		String v13 = String.valueOf(Integer.parseInt(DataInfo.Vcell[12], 16)) + ",";
	    		String v14 = String.valueOf(Integer.parseInt(DataInfo.Vcell[13], 16)) + ",";
	    		String v15 = String.valueOf(Integer.parseInt(DataInfo.Vcell[14], 16)) + ",";
	    		String v16 = String.valueOf(Integer.parseInt(DataInfo.Vcell[15], 16)) + ",";
	    		String v17 = "0" + ",";
	    		String v18 = "0" + ",";
	    		String v19 = "0" + ",";
	    		String v20 = "0" + ",";
	    		String v21 = "0" + ",";
	    		String v22 = "0" + ",";
	    		String v23 = "0" + ",";
	    		String v24 = "0" + ",";
	    		String v25 = "0" + ",";
	    		String v26 = "0" + ",";
	    		String v27 = "0" + ",";
	    		String v28 = "0" + ",";
	    		String v29 = "0" + ",";
	    		String v30 = "0" + ",";
	    		String v31 = "0" + ",";
	    		String v32 = "0" + ",";
	    		
	    		String a1 = String.valueOf(Integer.parseInt(DataInfo.CurrC, 16)) + ",";
	    		String a2= String.valueOf(Integer.parseInt(DataInfo.CurrD, 16)) + ",";

	    		String t1 = String.valueOf(Integer.parseInt(DataInfo.Temperature[0], 16) - 41) + ",";
				String t2 = String.valueOf(Integer.parseInt(DataInfo.Temperature[1], 16) - 41) + ",";
				
				// CellNum decoded from hex, for example "10" gives 16.
				String P5 = String.valueOf(Integer.parseInt(PrmInfo.CellNum, 16)) + ",";
				// EnergyDesign is divided by 10 with integer division, for example "03E8" (1000)
				// becomes 100.
				String P8 = String.valueOf(Integer.parseInt(PrmInfo.EnergyDesign, 16)/10) + ",";
				String P9 = SN + ",";
				String P10 = "10000000001" + "," ;
			
				String zeros ="";
				// The order differs from the variable numbering: P10 comes before P9. The string
				// ends in a comma because P9 carries one and zeros is empty.
				text_UDP_send= r1+r2+r3+r4+r5+r6+r7+r8+r9+r10+
						r11+r12+r13+v1+v2+v3+v4+v5+v6+v7+v8+
						v9+v10+v11+v12+v13+v14+v15+v16+
						v17+v18+v19+v20+v21+v22+v23+v24+
						v25+v26+v27+v28+v29+v30+v31+v32+a1+a2+t1+t2+
						P5 + P8 + P10 + P9 + zeros;	
				
				
				// Both reports are skipped while SN is null, but the loop still reschedules
				// itself.
				if (SN != null) {
				// Sends the JSON through NetComm; the last argument matches the 30-second interval
				// set in startNet.
				_ws.j2n_battery_status_report(0, test_battery_live_data,30);
				
				// The UDP line is prefixed with the local time in yyyy-MM-dd HH:mm:ss form
				// followed by a space.
				SimpleDateFormat  formatter1   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss ");       
	            Date   curDate1    =   new   Date(System.currentTimeMillis());
	            String   str1     =   formatter1.format(curDate1);
	            
	            // A new thread is used for each report, so the network send stays off the thread
	            // that runs this loop.
	            BroadCastUdp UDP = new BroadCastUdp(str1+text_UDP_send);
	            UDP.start();
				}
	    	
            // Reposted on every run. Nothing in this class removes it, so once startNet posts it
            // the loop keeps going.
            tab4activity.this._handler.postDelayed(this, 30000);
	     }
	};
	
	
	
	/**
	 * Opens Tab0Activity with the message field attached as an extra.
	 */
	public void sendMessage(View view) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), Tab0Activity.class);
		
		intent.putExtra(EXTRA_MESSAGE, message);
		startActivity(intent);
	}
	private String message;
	 /**
	  * The order of calls matters. blueinit sets mBtAdapter before the battery button can call
	  * blueconnect. checkView finds mBattery before init attaches its listener. The receiver is
	  * registered before the view is returned, so before any device can be chosen. mService is
	  * filled in later by mServiceConnection, so it can still be null right after service_init.
	  */
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
	     mBaseView = inflater.inflate(R.layout.activity_view, container, false);	
	     mPrmInfo=new PrmInfo();
	     mDataInfo=new DataInfo();
	     mCtrlInfo=new CtrlInfo();
	    

	     blueinit();
	     service_init();
	     checkView();
	     init();
	     
	     BroadcastInit();
	     // Created here but only started by startNet, after the first live-data frame.
	     _ws = new NetComm(this);
	     return mBaseView;
	    
	 }
	 /**
	  * Looks up the views in the inflated layout and starts the spinning ring animation.
	  */
	 private void checkView(){
		 
			mBattery=(ImageButton) mBaseView.findViewById(R.id.bt_battery);
			// Alpha 0 hides the button's background drawable while the button stays clickable.
			mBattery.getBackground().setAlpha(0);
			
			mCircle = (ImageView) mBaseView.findViewById(R.id.image_circle);
			MACnumber=(TextView)mBaseView.findViewById(R.id.macNumber);
			mTextView_CellNum=(TextView) mBaseView.findViewById(R.id.TextView_cellnum);
			AllVolt=(TextView) mBaseView.findViewById(R.id.TextView_Voltage_view);
		     AllState=(TextView) mBaseView.findViewById(R.id.TextView_State_view);
		     Chgcurrent=(TextView) mBaseView.findViewById(R.id.TextView_Current_view);
		     AllPower=(TextView) mBaseView.findViewById(R.id.TextView_Power_view);
		     tv_times = (TextView) findViewById(R.id.TextView_Time_view); 
				
			int from_degrees =0;
			int to_degrees = from_degrees + 360;
			AnimationSet animationSet = new AnimationSet(true);
			// One full turn every 5500 ms about a pivot at 47% of the view's width and height,
			// repeated without end. fillAfter keeps the last transform applied.
			RotateAnimation ra = new RotateAnimation(from_degrees, to_degrees, Animation.RELATIVE_TO_SELF, 0.47f, Animation.RELATIVE_TO_SELF, 0.47f);
			ra.setDuration(5500);
			animationSet.addAnimation(ra);
			ra.setRepeatCount(Animation.INFINITE);
			animationSet.setRepeatMode(0);
			animationSet.setFillAfter(true);
			mCircle.startAnimation(animationSet);
	 }
	 
	 	/**
	 	 * Connects the battery button to the device-picking flow.
	 	 */
	 	private void init(){
	 		
		    mBattery.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					
					
					// Taps are ignored while the button is disabled.
					if(mBattery.isEnabled()){
						blueconnect();
					}
				}
			});
	 	}

	 
	/**
	 * Gets complete ':' to '~' strings from RxMsgHandle. A string starting with ':' replaces the
	 * buffer, and anything else is appended to it. Once the buffer ends in '~', it is processed
	 * only if it starts with ':' and its checksum matches. The buffer is then emptied either way,
	 * so a bad frame is dropped and not retried.
	 */
	public void rec_data(String rxString)
    { 
		// A leading ':' marks a new frame and discards any earlier partial text.
		if (rxString.substring(0, 1).equals(":"))
		{
          REC_STR=rxString;
 		}else
		{
          REC_STR+=rxString;
		}
         
		if(REC_STR.substring(REC_STR.length()-1, REC_STR.length()).equals("~"))
		{   
		   if(REC_STR.substring(0, 1).equals(":")) 
		   {
			 if(str_chksum(REC_STR)==0)
			 {
				  HandleUART(REC_STR);
				  // The date-only format names one log file per day. The second format stamps each
				  // line with the time of receipt.
				  SimpleDateFormat  formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd");       
		          Date   curDate   =   new   Date(System.currentTimeMillis());
		          String   curDateString    =   formatter.format(curDate);
		          
		          SimpleDateFormat  formatter1   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss ");       
		          Date   curDate1    =   new   Date(System.currentTimeMillis());
		          String   str1     =   formatter1.format(curDate1); 
		          
		          // Only frames that passed the checksum are logged, and only after HandleUART has
		          // parsed them, so a parse exception also skips the log line.
		          writeFileSdcard("ebike-data-"+curDateString+".txt", str1 + REC_STR);			 
			 }
		   }
		  REC_STR="";
	    }
		
	}
	
	
	/**
	 * Appends the message to fileName inside a BmsLogs folder on external storage, creating the
	 * folder if needed. When storage is not mounted it returns without writing.
	 */
	public void writeFileSdcard(String fileName,String message){	
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            File sdCardDir = new File(Environment.getExternalStorageDirectory() + "/BmsLogs");
	            if (!sdCardDir.exists()) {
	                sdCardDir.mkdirs();
	            }
	            File f = new File(Environment.getExternalStorageDirectory() + "/BmsLogs/" + fileName);
	            // Opened in append mode, so each call adds one CRLF-terminated line. Errors
	            // are printed and the message is dropped; the stream is closed either way.
	            try (FileOutputStream fout = new FileOutputStream(f, true)) {
	                    // getBytes without an argument uses the platform default charset.
	                    byte[] bytes = (message+"\r\n").getBytes();
	                    fout.write(bytes);
	            } catch (Exception e){
	                    e.printStackTrace();
	            }  
	        }
				
	}



	    // Frame ":...CC~": CC is the inverted 8-bit sum of the characters between ':' and the checksum
	    public int str_chksum(String instr){
	    	// Sums the characters from index 1 up to len-4, which is everything between ':' and
	    	// the two checksum digits, then inverts the low byte. Example: ":019E~" sums '0'
	    	// (0x30) and '1' (0x31) to 0x61, which inverts to 0x9E. That equals the parsed "9E",
	    	// so the method returns 0; any mismatch returns 1.
	    	int chksum=0,chksum1;
        	char[] bytetmp=instr.toCharArray();
 
        	int len=instr.length();
        	for(int i=1;i<len-3;i++)
        		chksum +=bytetmp[i]&0xff ;
        	// After the xor and mask the result is 0xFF minus the sum modulo 256, so only the low
        	// byte of the running int sum matters.
        	chksum^=0xff;
        	chksum &=0xff;
        	// A non-hex checksum field throws NumberFormatException; the data-available handler in
        	// the receiver catches and logs it.
        	chksum1= Integer.parseInt(instr.substring(len-3, len-1), 16);
        	if (chksum==chksum1)
        		return 0;
        	else
        		return 1;
         }
	    
	    /**
	     * Reads the header shared by every frame: ':' followed by two hex digits each for address,
	     * command and version, and four for length, so the payload starts at offset 11. A 0x92
	     * reply is handled here. Any other command goes to the parser that matches the version
	     * byte, and that parser reads the header again itself.
	     */
	    public void HandleUART(String rxString)
	    {
	    	
	     	offset=1;
	     	
	 		// These are instance fields, so after a call they describe the last frame received.
	 		AddrCurrent=Integer.parseInt(rxString.substring(offset,offset+2),16);
	    	offset+=2;
	   	    cmd=Integer.parseInt(rxString.substring(offset,offset+2),16);
	   	    offset+=2;
	   	    ver485=Integer.parseInt(rxString.substring(offset,offset+2),16);
	   	    offset+=2;
	   	    len=Integer.parseInt(rxString.substring(offset,offset+4),16);
	   	    offset+=4;
	   	    Log.i("TAG","CMD="+Integer.toHexString(cmd));   
	   	    // A 0x92 payload holds two hex digits giving the SN length in characters, then the SN
	   	    // itself, then an 18-character product name. For example, "0A" is followed by ten SN
	   	    // characters.
	   	    if (cmd==0x92){
	   	    	SNlen=Integer.parseInt(rxString.substring(offset,offset+2),16);
	   	      	offset+=2;
	   	      	mSNInfo.setStr_SN(rxString.substring(offset,offset+SNlen));
	   	      	SN=rxString.substring(offset,offset+SNlen);
	   	      	Log.i("BTRX:","product_SN"+SN);
	   	        offset+=SNlen;
	   	        // A frame that ends before these 18 characters makes substring throw, and the
	   	        // receiver logs the exception.
	   	        product_name = rxString.substring(offset,offset+18);
	   	        Log.i("BTRX:","product_name"+product_name);
	   	       
	   	    
	   	    }else
	   	    {
	   	    	Log.i("TAGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG","VER="+String.valueOf(ver485));
	   	    	 // A version byte with no branch here is not parsed, but the network start check
	   	    	 // below still runs.
	   	    	 if (ver485 == 0x10) 
	  	        {
	  	    		 Ver16(rxString);
	  	        }else if (ver485 == 0x26) 
		   	    {
		   	    		Ver38(rxString);
		   	    }else if (ver485 == 0x27) 
			   	 {
			   	 		Ver39(rxString);
			     }else if (ver485 == 0x31) 
				 {
				 		Ver49(rxString);
				 }else if (ver485 == 0x23) 
				 {				
						Ver35(rxString);
						
						}
				 else if (ver485 == 0x32) {
	   	    		Ver50(rxString);
				 	} else if (ver485 == 0x52) {
				 		Ver82(rxString);
				 	} else if (ver485 == 0x64) {
						Ver100(rxString);
				 	}else if (ver485 == 0x65) {
						Ver101(rxString);
				 	}else if (ver485 == 0x66) {
						Ver102(rxString);
				 	}
				 
	   	    	 
	   	        // The first 0x82 reply, of any version, starts network reporting once.
	   	        if (cmd==0x82 && NetStartFlg==false){
                    NetStartFlg=true;
                    // The else belongs to the inner if. With no SN, the device address in SN_ADDR
                    // is used if known; otherwise a placeholder SN and product name are set.
                    if(SN==null)
                        if(SN_ADDR!=null)
                            SN=SN_ADDR;
                        else{
                            SN="unknown000";
                            product_name = "unknown";
                        }
					startNet();
	   	        }
	   	        
	   	    
	      }
	    }
	    /**
	     * Ends any earlier NetComm session, starts a new one with the configured server address
	     * and the SN, and schedules the first report one second later.
	     */
	    private void startNet(){
			MyLog.i("nRFUART","startNet()");

			_ws.j2n_destroy();
			// The server address is a setting; the UDP copy goes to the same host.
			IPAddress = getActivity().getSharedPreferences("BmsforAndroid", Context.MODE_PRIVATE).getString("IPAddress", "203.0.113.10");
			// The NetComm session uses port 8082 on the configured host, while BroadCastUdp sends
			// to DEFAULT_PORT on the same host.
			_ws.start(IPAddress + ":8082", "10000000000", SN,"user@mail.example","<password>",null);
			_ws.j2n_set_report_interval(30);
			_handler.postDelayed(_runnable, 1000);
		}
	    
	    
	/**
	 * Builds a JSON snapshot with named fields from DataInfo. Temperatures have 40 subtracted, so
	 * "41" (65) gives 25. battery_total_voltage comes from VoltAll, not from VBatNums.
	 */
	private String getJson()
	  {
			
			String json_data=
	    		      "{\"rotation_speed\":"+"0,"+
	    				"\"speed\":"+"0,"+
	    		        "\"temperature\":"+String.valueOf(Integer.parseInt(DataInfo.Temperature[0], 16)-40)+","+
	    		  		"\"capacity_percent\":"+ String.valueOf(Integer.parseInt(DataInfo.pEng,16) )+","+
	    		        "\"distance_rest\":"+"50,"+
	    		        "\"distance_total\":"+"1010,"+
	    		        "\"work_status\":"+String.valueOf(Integer.parseInt(DataInfo.WorkState, 16))+","+
	    		        "\"rated_voltage\":"+"48,"+
	    		        "\"rated_current\":"+"15,"+
	    		        "\"designed_capacity\":"+"10,"+
	    		        "\"battery_piece_size\":"+"1,"+
	    		        "\"battery_material\":"+"1,"+
	    		    
	    		        "\"battery_total_voltage\":"+String.valueOf(VoltAll)+","+
	    		        "\"battery_charge_current\":"+String.valueOf(Integer.parseInt(DataInfo.CurrC,16))+","+
	    		        "\"battery_discharge_current\":"+String.valueOf(Integer.parseInt(DataInfo.CurrD,16))+","+
	    		        "\"battery_full_capacity\":"+"0"+","+
	    		        "\"battery_left_capacity\":"+"0"+","+
	    		        "\"battery_status\":"+String.valueOf(Integer.parseInt(DataInfo.WorkState, 16))+","+
	    		        "\"battery_alarm\":"+String.valueOf(Integer.parseInt(DataInfo.Alarm,16))+","+
	    			    "\"battery_discharge_count\":"+String.valueOf(Integer.parseInt(DataInfo.DchgNum,16))+","+
	    			    "\"battery_charge_count\":"+String.valueOf(Integer.parseInt(DataInfo.ChgNum,16))+","+
	    			  
	    			    "\"battery_1_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[0],16))+","+
	    				"\"battery_2_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[1],16))+","+
	    				"\"battery_3_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[2],16))+","+
	    				"\"battery_4_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[3],16))+","+
	    				"\"battery_5_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[4],16))+","+
	    				"\"battery_6_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[5],16))+","+
	    				"\"battery_7_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[6],16))+","+
	    				"\"battery_8_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[7],16))+","+
	    				"\"battery_9_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[8],16))+","+
	    				"\"battery_10_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[9],16))+","+
	    				"\"battery_11_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[10],16))+","+
	    				"\"battery_12_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[11],16))+","+
	    				"\"battery_13_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[12],16))+","+
	    				"\"battery_14_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[13],16))+","+
	    				"\"battery_15_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[14],16))+","+
	    				"\"battery_16_voltage\":"+ String.valueOf(Integer.parseInt(DataInfo.Vcell[15],16))+","+

	    				"\"battery_temperature_1\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[0],16)-40)+","+
	    				"\"battery_temperature_2\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[1],16)-40)+","+
	    				"\"battery_temperature_3\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[2],16)-40)+","+
	    				"\"battery_temperature_4\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[3],16)-40)+","+
	    				"\"battery_temperature_5\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[4],16)-40)+","+
						"\"battery_temperature_6\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[5],16)-40)+","+
						"\"battery_temperature_7\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[6],16)-40)+","+
						"\"battery_temperature_8\":"+ String.valueOf(Integer.parseInt(DataInfo.Temperature[7],16)-40)+
	    				"}";

			return json_data;
		}
	    
	 	/**
	 	 * If the adapter is off, it only asks the user to turn it on, so a second tap is needed to
	 	 * open the device list. Otherwise it opens DeviceListActivity, whose chosen address comes
	 	 * back in onActivityResult.
	 	 */
	 	void blueconnect(){
				
			
			
		        if (!mBtAdapter.isEnabled()) {
		            Log.i("nRFUART", "onClick - BT not enabled yet");
		            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		         }
		        else {
					Intent newIntent = new Intent(getActivity(), DeviceListActivity.class);
					startActivityForResult(newIntent, REQUEST_SELECT_DEVICE);
		        }
			
		}
	 	
	 	
		/**
		 * Handles the five UART service actions registered in BroadcastInit. Each action is tested
		 * separately, and only the block for the matching action runs.
		 */
		public class MyBroadcastReciver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// On connect, the Toast and the mState change run on the UI thread, while the
				// timer start and address display run directly in onReceive. mDevice was set just
				// before the connect call, in onActivityResult or in btsend.
				if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {
	        		getActivity().runOnUiThread(new Runnable(){
	    				public void run() {
	    					
							Toast.makeText(getActivity(), "Bluetooth 4.0 connected successful", Toast.LENGTH_SHORT).show();
	                        mState = UART_PROFILE_CONNECTED;
	    				}
	    			});
	        		 // TimerStart ignores repeat calls, so later reconnects keep using the first
	        		 // timer.
	        		 TimerStart();
	        		 
	        		 BTADDR=mDevice.getAddress();
	        		 MACnumber.setText(BTADDR);
	        	}
	            
	        	// On disconnect, the code only marks the state and closes the service connection.
	        	// The timer keeps ticking, so btsend takes over reconnecting.
	        	if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
	        		getActivity().runOnUiThread(new Runnable(){
	    				public void run() {
	                        Log.d(TAG, "UART_DISCONNECT_MSG");
	                        mState = UART_PROFILE_DISCONNECTED;
	                        mService.close();
							Toast.makeText(getActivity(), "Bluetooth disconnected", Toast.LENGTH_SHORT).show();
	    				}
	    			});
	        	}
	        	
	        	// Asks the service to enable TX notifications once service discovery has finished.
	        	if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
	             	mService.enableTXNotification();
	        	}
	        	// The notification bytes are decoded as UTF-8 and handled on the UI thread. An
	        	// exception from parsing, such as a short frame or bad hex, is caught and logged
	        	// here.
	        	if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
	        		final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");
	        		getActivity().runOnUiThread(new Runnable() {
	                    public void run() {
	                    	try {
	                    	    String text = new String(txValue, "UTF-8");
							    RxMsgHandle(text);

	                    	} catch (Exception e) {
	                    		Log.e(TAG, e.toString());
	                    	}
	                     }
	            	});
	        	}
	        	// Shows a message and asks the service to disconnect.
	        	if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")){
	        		showMessage("Device doesn't support UART. Disconnecting");
	        		mService.disconnect();
	        	}
				
			}
			
		}
		
		
		 /**
		  * Registers on the host activity rather than on the fragment, so onDestroy unregisters
		  * through getActivity().
		  */
		 private void BroadcastInit(){
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
					intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
					intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
					intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
					intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
					receiver = new MyBroadcastReciver();
					getActivity().registerReceiver(receiver, intentFilter);
		  }
		 
		 /**
		  * BIND_AUTO_CREATE starts the service if it is not already running; the binder arrives
		  * later in mServiceConnection.
		  */
		 private void service_init() {
			    Intent bindIntent = new Intent(getActivity(), UartService.class);
			    getActivity().bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
			}
		 
		 BroadcastReceiver receiver;
		 
		 private ServiceConnection mServiceConnection = new ServiceConnection() {
		    // Gets the service instance from its local binder; an initialize failure is written to
		    // the log.
		    public void onServiceConnected(ComponentName className, IBinder rawBinder) {
		        mService = ((UartService.LocalBinder) rawBinder).getService();
		        Log.d(TAG, "onServiceConnected mService= " + mService);
		        if (!mService.initialize()) {
		            Log.e(TAG, "Unable to initialize Bluetooth");
		            finish();
		        }

		    }

		    public void onServiceDisconnected(ComponentName classname) {
		    		mService = null;
		    }
		};

		 
		 /**
		  * Unregisters the receiver, unbinds and stops the service, and then System.exit(0) ends
		  * the whole process, which also ends the Timer thread and the report loop.
		  */
		 public void onDestroy() {
		        Log.d(TAG, "onDestroy()");
		        
		        // Wrapped so that an unregister failure is only logged and the rest of the
		        // teardown still runs.
		        try {
		        	getActivity().unregisterReceiver(receiver);
		        } catch (Exception ignore) {
		            Log.e(TAG, ignore.toString());
		        } 
		        getActivity().unbindService(mServiceConnection);
		        mService.stopSelf();
		        mService= null;
		        super.onDestroy();
		        System.exit(0);
		    }

		
		 /**
		  * Selecting a device connects at once and records its address for auto-reconnect and as
		  * the SN fallback. A cancelled picker or missing data changes nothing.
		  */
		 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		        switch (requestCode) {
		        case REQUEST_SELECT_DEVICE:
		            if (resultCode == Activity.RESULT_OK && data != null) {
		                // The address comes back as a string extra under
		                // BluetoothDevice.EXTRA_DEVICE.
		                String deviceAddress = data.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
		                mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
		                mService.connect(deviceAddress);
		                SN_ADDR = deviceAddress;
		                
		            }
		            break;
		        // A successful enable only shows a Toast; the user taps the battery again to pick
		        // a device.
		        case REQUEST_ENABLE_BT:
		            if (resultCode == Activity.RESULT_OK) {
		                Toast.makeText(mContext, "Bluetooth has turned on", Toast.LENGTH_SHORT).show();

		            } else {
		                Log.d(TAG, "BT not enabled");
		                Toast.makeText(mContext, "Problem in BT Turning ON ", Toast.LENGTH_SHORT).show();
		                finish();
		            }
		            break;
		        default:
		            Log.e(TAG, "wrong request code");
		            break;
		        }
		    }
		 
		 
		 
		 
		 /**
		  * Gets the default adapter. On a device without Bluetooth it shows a Toast, and
		  * mBtAdapter stays null.
		  */
		 void blueinit(){
				 mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			       if (mBtAdapter == null) {
			            Toast.makeText(getActivity(), "Bluetooth is not available", Toast.LENGTH_LONG).show();
			            finish();
			            return;
			        }
		}

		

	       /**
	        * Starts at most one one-second timer per fragment, guarded by TimerTaskFLG; the first
	        * tick comes after 1000 ms. The TimerTask runs on the Timer's own thread and only posts
	        * MESSAGE_CMD_SEND, so the sending work runs in mHandler.
	        */
	       public void TimerStart(){
	  		 if (TimerTaskFLG !=1) {
	  			// Resetting connectdly makes the first tick after the start idle.
	  			connectdly =0;
	  		    Timer   timer   =   new   Timer();   
	  		    timer.schedule(new   TimerTask()   {  
	  		        public   void   run()   {  
	  		            Message   message   =   new   Message();
	  		            message.what=MESSAGE_CMD_SEND;
	  		            mHandler.sendMessage(message);
	  		        }   
	  		    },1000,1000);
	  		    Log.i("timer start","1s");
	  		    TimerTaskFLG=1;
	  		 	}
	  	}
		 /**
		  * Returns at once; code after a call to it carries on.
		  */
		 private void finish(){
			 return;
		 }
		 
		 /**
		  * Short Toast using the context saved in onCreateView.
		  */
		 private void showMessage(String msg) {
		        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		    }
		 
		 
		    /**
		     * Becomes 1 once the timer exists; nothing in this class sets it back to 0.
		     */
		    int TimerTaskFLG=0;

		    private final Handler mHandler = new Handler()  {
		            @Override
		            public void handleMessage(Message msg) {
		            	// The post-increment skips the first tick, while connectdly is 0, acts
		            	// from the second tick on, and pins the counter at 2 so it stops growing.
		            	if (connectdly++>=1) {
		            	connectdly=2;
		            	 switch (msg.what) {
		            	 case MESSAGE_CMD_SEND:
		            	 String sendstr;
		            	  // No polls are sent at all once a board has reported version 0x23.
		            	  if (ver485!=0x23){
	        	    		// Sends one request per tick, in priority order: command 1 while the
	        	    		// CellNum test holds, command 0x12 (18) while no SN is known,
	        	    		// otherwise command 2. The replies HandleUART parses carry 0x81, 0x92
	        	    		// and 0x82, each being the request code plus 0x80.
	        	    		if(PrmInfo.CellNum=="0")
	        	    		{
	        	    			sendstr=getSendCmd(0,1,"");
	        	    			btsend(sendstr);
	        	    		}else if (SN==null){
	        	    			sendstr=getSendCmd(0,18,"");
	        	    			btsend(sendstr);
	        	    		} else
	        	    		{
	        	    			sendstr=getSendCmd(0,2,"");
	        	    			btsend(sendstr);
	        	    		}
	            		}

		                break;
		                 default:
		                     break;
		            	 }
		            	}
		            }
		    };
		    /**
		     * Writes one frame per call unless it is backing off or reconnecting. A null BTADDR
		     * means no connection has succeeded yet, so the method returns at once.
		     */
		    public void btsend(String str)
		    {
		    	String message;
		         RxStr="";
		    	if (BTADDR==null)  return;
		   	// Back-off: at four unanswered polls the link is dropped, and each later call only
		   	// decrements the count. Example: a count of 4 disconnects and drops to 3, then three
		   	// more calls bring it to 0 and clear ErrorFlg, so four ticks pass without a send.
		   	if(CommErrorCnt>3){
				ErrorFlg=1;
				Log.i("btsent","mService.disconnect();");
				mService.disconnect();
			}
			if(ErrorFlg==1){
				CommErrorCnt--;
				if(CommErrorCnt<=0) ErrorFlg=0;
							return;
			}
		    	// While disconnected, a reconnect to SN_ADDR is tried on every third call as
		    	// ConnectCnt cycles 0, 1, 2. Without a remembered address nothing happens.
		    	if (mState == UART_PROFILE_DISCONNECTED) {

		    		if(ConnectCnt==0)
		    		{
		    			if(SN_ADDR==null)
		    				return;

		    		Log.i("Auto connected",SN_ADDR);
					mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SN_ADDR);
					mService.connect(SN_ADDR);
					Log.i("btsent","mService.connect("+SN_ADDR+")");
		    		}
					ConnectCnt++;ConnectCnt%=3;
				}
		    	else
		    	{        CommErrorCnt++;
		    		
		    		// When connected, the poll counts as unanswered until RxMsgHandle sees any
		    		// reply, and it is written as UTF-8 bytes.
		    		message=str;
		    		Log.i("Send message",message); 
		    		byte[] value;
					try {
					value = message.getBytes("UTF-8");
					mService.writeRXCharacteristic(value);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		    	   
		    	}

		    }

		    // Builds ":AACC00LLLL<data>SS~" with hex address, command, 4-digit length and checksum
		    public  String getSendCmd(int addr,int cmd,String strin){
		    	// Example: getSendCmd(0, 2, "") builds ":00", "02", "00" and a length of 14 padded
		    	// to "000e". The characters after ':' sum to 0x217; the low byte 0x17 inverts to
		    	// 0xE8, so the frame is ":000200000ee8~", which is 14 characters and matches its
		    	// length field.
		    	String str=":";
		    	// Pads to two hex digits, so addr and cmd must stay within 0 to 0xFF to keep the
		    	// header width fixed. toHexString gives lowercase digits, which Integer.parseInt
		    	// also accepts on the receiving side.
		    	if (addr<=0X0F)str+="0";
		    	str+=Integer.toHexString(addr);
		    	if (cmd<=0X0F)str+="0";
		    	str+=Integer.toHexString(cmd);
		    	str+="00";
		    	// The length covers the whole frame: 14 fixed characters (':', 10 header digits, 2
		    	// checksum digits and '~') plus the data.
		    	int lenstr=strin.length()+14;
		    	if (lenstr<=0x0FFF)str+="0";
		    	if (lenstr<=0x0FF)str+="0";
		    	if (lenstr<=0x0F)str+="0";
		    	str+=Integer.toHexString(lenstr);
		    	str+=strin;
		    	// Uses the same sum-and-invert rule that str_chksum checks on replies, taken over
		    	// everything after ':' that is already in str, which is the header plus the data.
		    	chksum=0;
		    	for(int i=1;i<str.length();i++){
					chksum +=str.substring(i, i+1).getBytes()[0];
	            	chksum &=0xff;
				}
	            chksum^=0xff;
	        	chksum &=0xff;
	        	if (chksum<=0X0F)str+="0";
	        	str+=Integer.toHexString(chksum);
		    	str+="~";
		    	return str;
		    }
		    /**
		     * Any reply chunk resets CommErrorCnt. Chunks are joined in RxStr until the text
		     * starts with ':' and ends with '~', and then passed whole to rec_data. A buffer
		     * longer than 250 characters without that shape is thrown away.
		     */
		    public void RxMsgHandle( String rxString)
		    {
		    	CommErrorCnt=0;
			    RxStr+=rxString;
		    	String NewStr=RxStr;
			    	if(NewStr.substring(NewStr.length()-1, NewStr.length()).equals("~") && NewStr.substring(0, 1).equals(":")){
			    				rec_data(NewStr);
  	            				RxStr="";
			    		}else if (RxStr.length()>250) 
			    			RxStr="";
		    }
		   
		    /**
		     * Parser for version 0x10 (16). 0x81 fills PrmInfo, 0x82 fills DataInfo, and other
		     * commands are ignored. Every field is kept as its raw hex substring and is decoded
		     * where it is used.
		     */
		    private void Ver16(String rxString){
		     	offset=1;
		     	AddrCurrent=Integer.parseInt(rxString.substring(offset,offset+2),16);
		    	offset+=2;
		   	    cmd=Integer.parseInt(rxString.substring(offset,offset+2),16);
		   	    offset+=2;
		   	    ver485=Integer.parseInt(rxString.substring(offset,offset+2),16);
		   	    offset+=2;
		   	    len=Integer.parseInt(rxString.substring(offset,offset+4),16);
		   	    offset+=4;
		   	    switch (cmd) {
		   	    // Field widths for this version: EnergyDesign, Rsense and CurrDdelay2 take two hex
		   	    // digits each, where Ver38 uses four.
		   	    case 0x81:
	    	    	PrmInfo.CellNum=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.Addr=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.EnergyDesign=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.Rsense=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.Vref=rxString.substring(offset,offset+4);offset+=4;
	    	    	PrmInfo.PsaveEn=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.BlanceMode=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.BlanceStartVolt=rxString.substring(offset,offset+4);offset+=4;
	    	    	PrmInfo.BlanceDiffVolt=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltHProVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltHdelay=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltHRelVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltLProVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltLdelay=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltLRelVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrSProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.CurrCProVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrCdelay=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDProVal1=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDdelay1=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDProVal2=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDdelay2=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.TempChgHProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempChgHRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempChgLProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempChgLRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempDchgHProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempDchgHRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempDchgLProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.TempDchgLRelVal=rxString.substring(offset,offset+2);offset+=2;
			    	  
    	    	DiaplayPrmInfo();
		   	    	break;
		   	    // The payload holds 16 cells of 4 digits, two currents of 4, four temperatures of
		   	    // 2, WorkState 4, Alarm 2, one balance word 4, two counts of 4 each and pEng 2.
		   	    // That is 100 hex digits, so starting from offset 11 the checksum begins at offset
		   	    // 111.
		   	    case 0x82:
			    	for(int k=0;k<16;k++){
						DataInfo.Vcell[k]=rxString.substring(offset,offset+4);offset+=4;}
						DataInfo.CurrC=rxString.substring(offset,offset+4);offset+=4;
						DataInfo.CurrD=rxString.substring(offset,offset+4);offset+=4;
			    	for(int k=0;k<4;k++){DataInfo.Temperature[k]=rxString.substring(offset,offset+2);offset+=2;}
			    	
			    	DataInfo.WorkState=rxString.substring(offset,offset+4);offset+=4;
			    	DataInfo.Alarm=rxString.substring(offset,offset+2);offset+=2;
			    	DataInfo.BlanceState[0]=rxString.substring(offset,offset+4);offset+=4;
 			    	DataInfo.DchgNum=rxString.substring(offset,offset+4);offset+=4;
 			    	DataInfo.ChgNum=rxString.substring(offset,offset+4);offset+=4;
		   	    	DataInfo.pEng=rxString.substring(offset,offset+2);offset+=2;  
				     
			    	// Refreshes the main view, which also sets the VBatNums value that the report
			    	// loop uses.
			    	DiaplayDataInfo();
			    	   
		   	    	break;
		   	    	
		   	    }
		   	  
		    }
/**
 * Parser for version 0x26 (38). Same layout as Ver16, except that EnergyDesign, Rsense and
 * CurrDdelay2 are four digits wide.
 */
private void Ver38(String rxString){
		     	offset=1;
		     	AddrCurrent=Integer.parseInt(rxString.substring(offset,offset+2),16);
		    	offset+=2;
		   	    cmd=Integer.parseInt(rxString.substring(offset,offset+2),16);
		   	    offset+=2;
		   	    ver485=Integer.parseInt(rxString.substring(offset,offset+2),16);
		   	    offset+=2;
		   	    len=Integer.parseInt(rxString.substring(offset,offset+4),16);
		   	    offset+=4;
		   	    switch (cmd) {
		   	    case 0x81:
	    	    	PrmInfo.CellNum=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.Addr=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.EnergyDesign=rxString.substring(offset,offset+4);offset+=4;
	    	    	PrmInfo.Rsense=rxString.substring(offset,offset+4);offset+=4;
	    	    	PrmInfo.Vref=rxString.substring(offset,offset+4);offset+=4;
	    	    	PrmInfo.PsaveEn=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.BlanceMode=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.BlanceStartVolt=rxString.substring(offset,offset+4);offset+=4;
	    	    	PrmInfo.BlanceDiffVolt=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltHProVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltHdelay=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltHRelVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltLProVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltLdelay=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.VoltLRelVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrSProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.CurrCProVal=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrCdelay=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDProVal1=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDdelay1=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDProVal2=rxString.substring(offset,offset+4);offset+=4;
	    	    	
	    	    	PrmInfo.CurrDdelay2=rxString.substring(offset,offset+4);offset+=4;
	    	    	PrmInfo.TempChgHProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempChgHRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempChgLProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempChgLRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempDchgHProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempDchgHRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	
	    	    	PrmInfo.TempDchgLProVal=rxString.substring(offset,offset+2);offset+=2;
	    	    	PrmInfo.TempDchgLRelVal=rxString.substring(offset,offset+2);offset+=2;
			    	  
    	    	DiaplayPrmInfo();
    	    	
		   	    	break;
		   	    // Same 100-digit live-data layout as Ver16.
		   	    case 0x82:
			    	for(int k=0;k<16;k++){
						DataInfo.Vcell[k]=rxString.substring(offset,offset+4);offset+=4;}
						DataInfo.CurrC=rxString.substring(offset,offset+4);offset+=4;
						DataInfo.CurrD=rxString.substring(offset,offset+4);offset+=4;
			    	for(int k=0;k<4;k++){DataInfo.Temperature[k]=rxString.substring(offset,offset+2);offset+=2;}
			    	
			    	DataInfo.WorkState=rxString.substring(offset,offset+4);offset+=4;
			    	DataInfo.Alarm=rxString.substring(offset,offset+2);offset+=2;
			    	DataInfo.BlanceState[0]=rxString.substring(offset,offset+4);offset+=4;
			    	DataInfo.DchgNum=rxString.substring(offset,offset+4);offset+=4;
			    	DataInfo.ChgNum=rxString.substring(offset,offset+4);offset+=4;
		   	    	DataInfo.pEng=rxString.substring(offset,offset+2);offset+=2;  
				     
			    	DiaplayDataInfo();
			    	   
		   	    	break;
		   	    
		   	    }
		   	  
		    }


/**
 * Parser for version 0x27 (39). Its parameter layout matches Ver38.
 */
private void Ver39(String rxString){
 	offset=1;
 	AddrCurrent=Integer.parseInt(rxString.substring(offset,offset+2),16);
	offset+=2;
   	cmd=Integer.parseInt(rxString.substring(offset,offset+2),16);
   	offset+=2;
   	ver485=Integer.parseInt(rxString.substring(offset,offset+2),16);
   	offset+=2;
   	len=Integer.parseInt(rxString.substring(offset,offset+4),16);
   	offset+=4;
   	switch (cmd) {
   	case 0x81:
    	PrmInfo.CellNum=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.Addr=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.EnergyDesign=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.Rsense=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.Vref=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.PsaveEn=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.BlanceMode=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.BlanceStartVolt=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.BlanceDiffVolt=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHRelVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLRelVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrSProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.CurrCProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrCdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDProVal1=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDdelay1=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDProVal2=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDdelay2=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.TempChgHProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgHRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgLProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgLRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgHProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgHRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgLProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgLRelVal=rxString.substring(offset,offset+2);offset+=2;
		   	  
    	DiaplayPrmInfo();
    	
   	    break;
   	    
   	 case 0x82:
		    	for(int k=0;k<16;k++){
					DataInfo.Vcell[k]=rxString.substring(offset,offset+4);offset+=4;}
					DataInfo.CurrC=rxString.substring(offset,offset+4);offset+=4;
					DataInfo.CurrD=rxString.substring(offset,offset+4);offset+=4;
		    	for(int k=0;k<4;k++){DataInfo.Temperature[k]=rxString.substring(offset,offset+2);offset+=2;}
		    	
		    	DataInfo.WorkState=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.Alarm=rxString.substring(offset,offset+2);offset+=2;
		    	DataInfo.BlanceState[0]=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.DchgNum=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.ChgNum=rxString.substring(offset,offset+4);offset+=4;
	   	    	DataInfo.pEng=rxString.substring(offset,offset+2);offset+=2;
	   	    	// Extra 4-digit RepairCells word after pEng, found only in this version's live
	   	    	// data.
	   	    	DataInfo.RepairCells=rxString.substring(offset,offset+4);offset+=4;
			     
		    	DiaplayDataInfo();
		    	   
	   	    	break;
   }
  
}


/**
 * Parser for version 0x31 (49). Parameters match Ver38; live data starts with seven clock fields
 * before the Ver16 layout.
 */
private void Ver49(String rxString){
 	offset=1;
 	AddrCurrent=Integer.parseInt(rxString.substring(offset,offset+2),16);
	offset+=2;
   	cmd=Integer.parseInt(rxString.substring(offset,offset+2),16);
   	offset+=2;
   	ver485=Integer.parseInt(rxString.substring(offset,offset+2),16);
   	offset+=2;
   	len=Integer.parseInt(rxString.substring(offset,offset+4),16);
   	offset+=4;
   	switch (cmd) {
   	case 0x81:
    	PrmInfo.CellNum=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.Addr=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.EnergyDesign=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.Rsense=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.Vref=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.PsaveEn=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.BlanceMode=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.BlanceStartVolt=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.BlanceDiffVolt=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHRelVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLRelVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrSProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.CurrCProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrCdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDProVal1=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDdelay1=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDProVal2=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDdelay2=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.TempChgHProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgHRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgLProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgLRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgHProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgHRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgLProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgLRelVal=rxString.substring(offset,offset+2);offset+=2;
		   	  
	    DiaplayPrmInfo();
	    	
   	    break;
   	    
   	 case 0x82:
		    // Seven 2-digit clock fields, year to seconds, which push every later field 14
		    // characters further along.
		    DataInfo.Rtc_Year=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Month=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Date=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Weekday=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Hours=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Minutes=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Seconds=rxString.substring(offset,offset+2);offset+=2;
		    	for(int k=0;k<16;k++){
					DataInfo.Vcell[k]=rxString.substring(offset,offset+4);offset+=4;}
					DataInfo.CurrC=rxString.substring(offset,offset+4);offset+=4;
					DataInfo.CurrD=rxString.substring(offset,offset+4);offset+=4;
		    	for(int k=0;k<4;k++){DataInfo.Temperature[k]=rxString.substring(offset,offset+2);offset+=2;}
		    	
		    	DataInfo.WorkState=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.Alarm=rxString.substring(offset,offset+2);offset+=2;
		    	DataInfo.BlanceState[0]=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.DchgNum=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.ChgNum=rxString.substring(offset,offset+4);offset+=4;
	   	    	DataInfo.pEng=rxString.substring(offset,offset+2);offset+=2;
			    	DiaplayDataInfo();
			    	   
	   	    	break;
   }
  
}


/**
 * Parser for version 0x23 (35). Only 0x82 is handled, so parameter frames of this version are
 * ignored.
 */
private void Ver35(String rxString) {

	offset = 1;

	AddrCurrent = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
	offset += 2;
	cmd = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
	offset += 2;
	ver485 = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
	offset += 2;
	len = Integer.parseInt(rxString.substring(offset, offset + 4), 16);
	offset += 4;
	switch (cmd) {

	case 0x82:
		// Cells 14 to 16 are set to "0" so that their hex decode gives 0 in totals and reports,
		// since this board sends only 13 cells.
		DataInfo.Vcell[13] = Integer.toHexString(0);
		DataInfo.Vcell[14] = Integer.toHexString(0);
		DataInfo.Vcell[15] = Integer.toHexString(0);
		for (int k = 0; k < 13; k++) {
			DataInfo.Vcell[k] = rxString.substring(offset, offset + 4);
			offset += 4;
		}
		DataInfo.CurrC = rxString.substring(offset, offset + 4);
		offset += 4;
		DataInfo.CurrD = rxString.substring(offset, offset + 4);
		offset += 4;

		// This version carries a single temperature; the other Temperature slots keep whatever
		// they held before.
		DataInfo.Temperature[0] = rxString.substring(offset, offset + 2);
		offset += 2;

		DataInfo.WorkState = rxString.substring(offset, offset + 4);
		offset += 4;
		DataInfo.Alarm = rxString.substring(offset, offset + 2);
		offset += 2;
		DataInfo.BlanceState[0] = rxString.substring(offset, offset + 4);
		offset += 4;
		DataInfo.DchgNum = rxString.substring(offset, offset + 4);
		offset += 4;
		DataInfo.ChgNum = rxString.substring(offset, offset + 4);
		offset += 4;
		DataInfo.pEng = rxString.substring(offset, offset + 2);
		offset += 2;
		DiaplayDataInfo();

		      break;
		   	 
   }
  
}

/**
 * Parser for version 0x32 (50). Its parameter widths match Ver16, with two-digit EnergyDesign,
 * Rsense and CurrDdelay2.
 */
private void Ver50(String rxString){
	   
	 	offset=1;
	 	AddrCurrent=Integer.parseInt(rxString.substring(offset,offset+2),16);
		offset+=2;
	   	cmd=Integer.parseInt(rxString.substring(offset,offset+2),16);
	   	offset+=2;
	   	ver485=Integer.parseInt(rxString.substring(offset,offset+2),16);
	   	offset+=2;
	   	len=Integer.parseInt(rxString.substring(offset,offset+4),16);
	   	offset+=4;
	   	switch (cmd) {
	   	case 0x81:
	    	PrmInfo.CellNum=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.Addr=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.EnergyDesign=rxString.substring(offset,offset+2);offset+=2;
		    PrmInfo.Rsense=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.Vref=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.PsaveEn=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.BlanceMode=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.BlanceStartVolt=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.BlanceDiffVolt=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.VoltHProVal=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.VoltHdelay=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.VoltHRelVal=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.VoltLProVal=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.VoltLdelay=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.VoltLRelVal=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.CurrSProVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.CurrCProVal=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.CurrCdelay=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.CurrDProVal1=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.CurrDdelay1=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.CurrDProVal2=rxString.substring(offset,offset+4);offset+=4;
	    	PrmInfo.CurrDdelay2=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempChgHProVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempChgHRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempChgLProVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempChgLRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempDchgHProVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempDchgHRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempDchgLProVal=rxString.substring(offset,offset+2);offset+=2;
	    	PrmInfo.TempDchgLRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	DiaplayPrmInfo();
	    	break;
   	    
	 case 0x82:
		    DataInfo.Rtc_Year=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Month=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Date=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Weekday=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Hours=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Minutes=rxString.substring(offset,offset+2);offset+=2;
	    	DataInfo.Rtc_Seconds=rxString.substring(offset,offset+2);offset+=2;
	    	// A 4-digit VoltSum sits between the clock fields and the cells.
	    	DataInfo.VoltSum=rxString.substring(offset,offset+4);offset+=4;
		    	for(int k=0;k<16;k++){
					DataInfo.Vcell[k]=rxString.substring(offset,offset+4);offset+=4;}
					DataInfo.CurrC=rxString.substring(offset,offset+4);offset+=4;
					DataInfo.CurrD=rxString.substring(offset,offset+4);offset+=4;
		    	for(int k=0;k<4;k++){DataInfo.Temperature[k]=rxString.substring(offset,offset+2);offset+=2;}
		    	
		    	DataInfo.WorkState=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.Alarm=rxString.substring(offset,offset+2);offset+=2;
		    	DataInfo.BlanceState[0]=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.DchgNum=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.ChgNum=rxString.substring(offset,offset+4);offset+=4;
	   	    	DataInfo.pEng=rxString.substring(offset,offset+2);offset+=2;
	   	    	// A 4-digit PwmHZ follows pEng, found only in this version.
	   	    	DataInfo.PwmHZ=rxString.substring(offset,offset+4);offset+=4;
			    	DiaplayDataInfo();
			    	   
	   	    	break;
	   	  
	 }
 }

 /**
  * Parser for version 0x52 (82). Fields come in a different order with unread gaps. Each bare
  * offset += skips characters that are not stored, and removing one would shift every later field.
  */
 private void Ver82(String rxString) {
		Log.i("Ver82--", rxString);
	    offset = 1;

		AddrCurrent = Integer.parseInt(rxString.substring(offset, offset + 2),16);
		offset += 2;
		cmd = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
		offset += 2;
		ver485 = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
		offset += 2;
		len = Integer.parseInt(rxString.substring(offset, offset + 4), 16);
		offset += 4;
		switch (cmd) {

		case 0x81:
			PrmInfo.Addr = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.CellNum = rxString.substring(offset, offset + 2);
			offset += 2;
			Log.i("shuju", PrmInfo.CellNum.toString());
			// Skips two digits after CellNum.
			offset += 2;
			PrmInfo.EnergyDesign = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.Rsense = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.Vref = rxString.substring(offset, offset + 4);
			offset += 4;

			PrmInfo.BlanceMode = rxString.substring(offset, offset + 2);
			offset += 2;
			offset += 4;
			PrmInfo.BlanceStartVolt = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.BlanceDiffVolt = rxString.substring(offset, offset + 4);
			offset += 4;
			offset += 16;
			offset += 12;
			offset += 16;
			PrmInfo.VoltHProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHRelVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLRelVal = rxString.substring(offset, offset + 4);
			offset += 4;
			offset += 24;
			PrmInfo.TempChgHProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgHRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgLProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgLRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgHProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgHRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgLProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgLRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			offset += 16;
			PrmInfo.CurrCProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrCdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			offset += 8;
			PrmInfo.CurrDProVal1 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDdelay1 = rxString.substring(offset, offset + 4);
			offset += 4;
			offset += 8;
			PrmInfo.CurrDProVal2 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDdelay2 = rxString.substring(offset, offset + 4);
			offset += 4;
			offset += 10;
			PrmInfo.CurrSProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			Log.e("mPrmInfo.CurrSProVal", PrmInfo.CurrSProVal.toString());
			offset += 8;
			PrmInfo.PsaveEn = rxString.substring(offset, offset + 2);
			offset += 2;
			offset += 4;

			DiaplayPrmInfo();
			break;

		// Skips 14 unread digits first, the same width as the clock fields of Ver49, then reads
		// VoltSum and the counted lists.
		case 0x82:
			offset += 14;
			DataInfo.VoltSum = rxString.substring(offset, offset + 4);
			offset += 4;


			// Cell count in hex, for example "0D" is 13 cells; the raw text is also kept in
			// DataInfo.cellnum_str.
			String cellnum_str = rxString.substring(offset, offset + 2);
			offset += 2;
			DataInfo.cellnum_str = cellnum_str;
			int cellnum = Integer.parseInt(cellnum_str, 16);
			
			 Log.i("cellnum", cellnum_str);
			for (int k = 0; k < cellnum; k++) {

				// A cell past the array's length is not stored, but offset still advances by 4,
				// which keeps later fields aligned.
				if (k < DataInfo.Vcell.length)
					DataInfo.Vcell[k] = rxString.substring(offset, offset + 4);
				offset += 4;
			}

			DataInfo.CurrC = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.CurrD = rxString.substring(offset, offset + 4);
			offset += 4;

			// The temperature count works the same way, with 2-digit entries.
			String t_str = rxString.substring(offset, offset + 2);
			offset += 2;
			int tnum = Integer.parseInt(t_str, 16);
			
			  
			for (int k = 0; k < tnum; k++) {
				if (k < DataInfo.Temperature.length)
					DataInfo.Temperature[k] = rxString.substring(offset, offset + 2);
				offset += 2;
			}

			// State comes as three separate 4-digit words instead of one WorkState, which is why
			// ChoseData is set to "3" below. Alarm is four digits wide here.
			DataInfo.Vstate = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.Cstate = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.Tstate = rxString.substring(offset, offset + 4);
			offset += 4;

			DataInfo.Alarm = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.Fetstate = rxString.substring(offset, offset + 2);
			offset += 2;
			// Skips 16 unread digits after Fetstate.
			offset += 16;
			DataInfo.BlanceState[0] = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.DchgNum = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.ChgNum = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.pEng = rxString.substring(offset, offset + 2);
			offset += 2;
			offset += 8;

			ChoseData = "3";
			DiaplayDataInfo();

			break;

		}

	}

 /**
  * Parser for version 0x64 (100). Parameters match Ver38. Live data opens with an 8-digit Time_t,
  * followed by counted cell and temperature lists.
  */
 private void Ver100(String rxString) {
		Log.i("Ver100", rxString);
		offset = 1;

		AddrCurrent = Integer.parseInt(rxString.substring(offset, offset + 2),
				16);
		offset += 2;
		cmd = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
		offset += 2;
		ver485 = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
		offset += 2;
		len = Integer.parseInt(rxString.substring(offset, offset + 4), 16);
		offset += 4;
		switch (cmd) {

		case 0x81:
			PrmInfo.CellNum = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.Addr = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.EnergyDesign = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.Rsense = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.Vref = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.PsaveEn = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.BlanceMode = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.BlanceStartVolt = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.BlanceDiffVolt = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHRelVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLRelVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrSProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.CurrCProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrCdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDProVal1 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDdelay1 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDProVal2 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDdelay2 = rxString.substring(offset, offset + 4);
			offset += 4;

			PrmInfo.TempChgHProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgHRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgLProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgLRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgHProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgHRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgLProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgLRelVal = rxString.substring(offset, offset + 2);
			offset += 2;

			DiaplayPrmInfo();

			break;

		case 0x82:
		

			DataInfo.Time_t = rxString.substring(offset, offset + 8);
			offset += 8;
			

			String cellnum_str = rxString.substring(offset, offset + 2);
			offset += 2;
			int cellnum = Integer.parseInt(cellnum_str, 16);

			for (int k = 0; k < cellnum; k++) {
				if (k < DataInfo.Vcell.length)
					DataInfo.Vcell[k] = rxString.substring(offset, offset + 4);
				offset += 4;
			}

			DataInfo.CurrC = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.CurrD = rxString.substring(offset, offset + 4);
			offset += 4;

			String t_str = rxString.substring(offset, offset + 2);
			offset += 2;
			int tnum = Integer.parseInt(t_str, 16);

			for (int k = 0; k < tnum; k++) {
				if (k < DataInfo.Temperature.length)
					DataInfo.Temperature[k] = rxString.substring(offset, offset + 2);
				offset += 2;
			}

			DataInfo.WorkState = rxString.substring(offset, offset + 4);
			offset += 4;

			// Alarm is four digits here, versus two in the fixed-layout parsers.
			DataInfo.Alarm = rxString.substring(offset, offset + 4);
			offset += 4;

			DataInfo.BlanceState[0] = rxString.substring(offset, offset + 4);
			offset += 4;

			DataInfo.DchgNum = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.ChgNum = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.pEng = rxString.substring(offset, offset + 2);
			offset += 2;

			DiaplayDataInfo();

			break;

		}

	}


 /**
  * Parser for version 0x66 (102). Parameters match Ver100 but go to DiaplayPrmInfo102. Live data
  * adds a counted list of balance words.
  */
 private void Ver102(String rxString) {
		offset = 1;
		AddrCurrent = Integer.parseInt(rxString.substring(offset, offset + 2),
				16);
		offset += 2;
		cmd = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
		offset += 2;
		ver485 = Integer.parseInt(rxString.substring(offset, offset + 2), 16);
		offset += 2;
		len = Integer.parseInt(rxString.substring(offset, offset + 4), 16);
		offset += 4;
		switch (cmd) {
		case 0x81:
			PrmInfo.CellNum = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.Addr = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.EnergyDesign = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.Rsense = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.Vref = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.PsaveEn = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.BlanceMode = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.BlanceStartVolt = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.BlanceDiffVolt = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltHRelVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.VoltLRelVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrSProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.CurrCProVal = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrCdelay = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDProVal1 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDdelay1 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDProVal2 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.CurrDdelay2 = rxString.substring(offset, offset + 4);
			offset += 4;
			PrmInfo.TempChgHProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgHRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgLProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempChgLRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgHProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgHRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgLProVal = rxString.substring(offset, offset + 2);
			offset += 2;
			PrmInfo.TempDchgLRelVal = rxString.substring(offset, offset + 2);
			offset += 2;
			// Marks that parameters came from this version.
			ChosePro = "1";
			DiaplayPrmInfo102();
			break;

		case 0x82:

		
			DataInfo.Time_t = rxString.substring(offset, offset + 8);
			offset += 8;

			String cellnum_str = rxString.substring(offset, offset + 2);
			offset += 2;
			int cellnum = Integer.parseInt(cellnum_str, 16);

			for (int k = 0; k < cellnum; k++) {
				if (k < DataInfo.Vcell.length)
					DataInfo.Vcell[k] = rxString.substring(offset, offset + 4);
				offset += 4;
			}
			Log.i("V102", "cellnum=" + String.valueOf(cellnum));
			DataInfo.CurrC = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.CurrD = rxString.substring(offset, offset + 4);
			offset += 4;

			String t_str = rxString.substring(offset, offset + 2);
			offset += 2;
			int tnum = Integer.parseInt(t_str, 16);

			for (int k = 0; k < tnum; k++) {
				if (k < DataInfo.Temperature.length)
					DataInfo.Temperature[k] = rxString.substring(offset, offset + 2);
				offset += 2;

			}

			DataInfo.WorkState = rxString.substring(offset, offset + 4);
			offset += 4;

			DataInfo.Alarm = rxString.substring(offset, offset + 4);
			offset += 4;

			// Balance word count. Entries beyond BlanceState's length are skipped but still
			// consumed, 4 digits each.
			String b_str = rxString.substring(offset, offset + 2);
			offset += 2;
			int bnum = Integer.parseInt(b_str, 16);

			for (int k = 0; k < bnum; k++) {
				if (k < DataInfo.BlanceState.length)
					DataInfo.BlanceState[k] = rxString.substring(offset, offset + 4);
				offset += 4;

			}

			DataInfo.DchgNum = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.ChgNum = rxString.substring(offset, offset + 4);
			offset += 4;
			DataInfo.pEng = rxString.substring(offset, offset + 2);
			offset += 2;
			// Selects the WorkState-based state text in MainView_show.
			ChoseData = "2";
			DiaplayDataInfo2(cellnum);

			break;

		}

	}


 /**
  * Parser for version 0x65 (101). Live data has no time field: counted cells, currents, counted
  * temperatures, 4-digit WorkState and Alarm, then an 8-digit balance field.
  */
 private void Ver101(String rxString){
	   
	
 	offset=1;
 	AddrCurrent=Integer.parseInt(rxString.substring(offset,offset+2),16);
	offset+=2;
   	cmd=Integer.parseInt(rxString.substring(offset,offset+2),16);
   	offset+=2;
   	ver485=Integer.parseInt(rxString.substring(offset,offset+2),16);
   	offset+=2;
   	len=Integer.parseInt(rxString.substring(offset,offset+4),16);
   	offset+=4;
   	switch (cmd) {
   	case 0x81:
    	PrmInfo.CellNum=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.Addr=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.EnergyDesign=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.Rsense=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.Vref=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.PsaveEn=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.BlanceMode=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.BlanceStartVolt=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.BlanceDiffVolt=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltHRelVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.VoltLRelVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrSProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.CurrCProVal=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrCdelay=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDProVal1=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDdelay1=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDProVal2=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.CurrDdelay2=rxString.substring(offset,offset+4);offset+=4;
    	PrmInfo.TempChgHProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgHRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgLProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempChgLRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgHProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgHRelVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgLProVal=rxString.substring(offset,offset+2);offset+=2;
    	PrmInfo.TempDchgLRelVal=rxString.substring(offset,offset+2);offset+=2;
	    	DiaplayPrmInfo();
    	
   	    break;
   	    
   	 case 0x82:
		   
		    	
	    	String cellnum_str=rxString.substring(offset,offset+2);
	            offset+=2;
	            int cellnum=Integer.parseInt(cellnum_str,16);
		    	for(int k=0;k<cellnum;k++){
					if(k<DataInfo.Vcell.length)DataInfo.Vcell[k]=rxString.substring(offset,offset+4);offset+=4;}
				
		    	
					DataInfo.CurrC=rxString.substring(offset,offset+4);offset+=4;
					DataInfo.CurrD=rxString.substring(offset,offset+4);offset+=4;
					
					
					 String t_str=rxString.substring(offset,offset+2);
			            offset+=2;
			            int tnum=Integer.parseInt(t_str,16);
					
					
		    	for(int k=0;k<tnum;k++){if(k<DataInfo.Temperature.length)DataInfo.Temperature[k]=rxString.substring(offset,offset+2);offset+=2;}
		    	
		    	DataInfo.WorkState=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.Alarm=rxString.substring(offset,offset+4);offset+=4;
		    	
		    	
		    	// The whole 8-digit balance field goes into BlanceState[0].
		    	DataInfo.BlanceState[0]=rxString.substring(offset,offset+8);offset+=8;
		    	
		    	
		    	DataInfo.DchgNum=rxString.substring(offset,offset+4);offset+=4;
		    	DataInfo.ChgNum=rxString.substring(offset,offset+4);offset+=4;
	   	    	DataInfo.pEng=rxString.substring(offset,offset+2);offset+=2;  
	   	    	// Selects the WorkState-based state text in MainView_show.
	   	    	ChoseData="2";
			    DiaplayDataInfo2(cellnum);
			    	   
	   	    	break;
   }
  
}

     /**
      * Returns without doing anything.
      */
     public void DiaplayCtrlPrm(){
            
    	return;
           
     }

     
     /**
      * Only writes a log line; the parsed parameters stay in the PrmInfo fields.
      */
     public void DiaplayPrmInfo(){
        
    	Log.i("999999999999", "1111111111111111111111");
       
     }

	private TextView findViewById(int textviewCellnum) {
		return null;
	}

	/**
	 * Only writes a log line for version 0x66 parameters.
	 */
	public void DiaplayPrmInfo102(){
	    
		Log.i("999999999999", "323232323232323");
	   
	 }


     /**
      * Divides the hex value by 1000 and pads the text with zeros to five characters. "0CE4"
      * (3300) gives 3.3, padded to "3.300". "1005" (4101) gives "4.101", which is left as it is.
      * Longer strings are not cut.
      */
     public String Vcell2Str(String Vcell){
    	 String s=String.valueOf(Integer.parseInt(Vcell, 16)/1000.0);
    	 int len=s.length();
    	 while(len<5){s+="0";len=s.length();}
      	 return s;
     }

      
     /**
      * Logs the raw WorkState text and refreshes the main view.
      */
     public void DiaplayDataInfo(){
   	   
   	       Log.e("mDataInfo.WorkState",DataInfo.WorkState.toString());
 
   	    MainView_show();

      }

     /**
      * Rebuilds every shown value from the static strings: total voltage, current, power, state
      * text, then the current averages. Example: 13 cells of "0CE4" (3300) sum to 42900, shown as
      * "Volt：42.9V". A CurrC of "00FA" (250) shows "Chg：2.5A" and power 42900*250/100 = 107250,
      * shown as 107.25 W.
      */
     public void MainView_show() {
    	 int volt_all=0,state;
 		int num;
 		state = Integer.parseInt(DataInfo.WorkState, 16);
 		

 		// The number of cells summed is capped by both CellNum and the array length, so a large
 		// CellNum cannot index past the array.
 		num = Integer.parseInt(PrmInfo.CellNum, 16);
 		
 		MACnumber.setText(BTADDR);
 		
 		for(int i=0;i<num && i<DataInfo.Vcell.length;i++){
 			volt_all=volt_all+Integer.parseInt(DataInfo.Vcell[i],16);
 		}
 		AllVolt.setText("Volt："+volt_all/1000.0+"V");		
 		
        // Stored as decimal text for _runnable, for example "42900".
        VBatNums=String.format("%d",volt_all);
        // Passes the charge percentage to Tab0Activity as decimal text.
        Tab0Activity.batteNums=String.valueOf(Integer.parseInt(DataInfo.pEng,16));
        Log.e("VBATNUM",VBatNums);

        
        int power;
      
 
		 // A non-zero charge current takes precedence; the discharge current is shown, with a
		 // minus sign, only when CurrC is zero.
		 if(Integer.parseInt(DataInfo.CurrC,16)!=0){
		        Chgcurrent.setText("Chg："+String.valueOf(Integer.parseInt(DataInfo.CurrC,16)/100.0)+"A");
		        int vvats  = Integer.valueOf(VBatNums);
		        // Integer arithmetic until the final /1000.0, so the remainder of the /100 step is
		        // dropped.
		        power = vvats*Integer.parseInt(DataInfo.CurrC,16)/100;
		        AllPower.setText("Pow："+String.format("%02.2f",power/1000.0)+"W");
		       

		 }
		else {

			Chgcurrent.setText("Chg：-"+String.valueOf(Integer.parseInt(DataInfo.CurrD,16)/100.0)+"A");
			 int vvats  = Integer.valueOf(VBatNums);
	    	power = vvats*Integer.parseInt(DataInfo.CurrD,16)/100;
	    	AllPower.setText("Pow："+String.format("%02.2f",power/1000.0)+"W");


		 }

		 // On the Ver82 path, Cstate is tested in a fixed order: discharging, then charging, then
		 // its other bits, with Vstate checked in between. The first matching bit alone picks the
		 // text. Fetstate and Tstate are decoded here but not shown.
		 if(ChoseData.equals("3")){
    		int Fetstate = Integer.parseInt(DataInfo.Fetstate, 16);
    		int Vstate=Integer.parseInt(DataInfo.Vstate,16);
    		int Cstate=Integer.parseInt(DataInfo.Cstate,16);
    		int Tstate=Integer.parseInt(DataInfo.Tstate,16);

    		if((Cstate&WORKSTATE_DING) == WORKSTATE_DING) {
    			AllState.setText("State："+"Discharge ");
    		}else if((Cstate&WORKSTATE_CING) == WORKSTATE_CING) {

    			AllState.setText("State："+"Charging");
    		}else if((Cstate&WORKSTATE_OCS) == WORKSTATE_OCS) {
    			AllState.setText("State："+"OverChg");

    		}else if((Cstate&WORKSTATE_ODS1) == WORKSTATE_ODS1) {
    			AllState.setText("State："+"OverDchg1");

    		}else if((Cstate&WORKSTATE_ODS2) == WORKSTATE_ODS2) {
    			AllState.setText("State："+"OverDchg2");

    		}else if((Cstate&WORKSTATE_SHORT) == WORKSTATE_SHORT) {
    			AllState.setText("State："+"Short");

    		}else if ((Vstate & WORKSTATE_VOV) == WORKSTATE_VOV) {
    			AllState.setText("State："+"VoltOverPro");
    		}else if ((Vstate & WORKSTATE_VUV) == WORKSTATE_VUV) {
    			AllState.setText("State："+"UnderVolt");
    		}else if((Cstate&WORKSTATE_TCH) == WORKSTATE_TCH) {
    			AllState.setText("State："+"OverTempCH");
    		
    		}else if((Cstate&WORKSTATE_TCL) == WORKSTATE_TCL) {
    			AllState.setText("State："+"OverTempCL");
    		
    		}else if((Cstate&WORKSTATE_TDH) == WORKSTATE_TDH) {
    			AllState.setText("State："+"OverTempDH");
    			
    		}else if((Cstate&WORKSTATE_TDL) == WORKSTATE_TDL) {
    			AllState.setText("State："+"OverTempDL");
    			
    		}else
    			AllState.setText("State："+"Static");
    	}else {

        	// Charging wins when both bits are set.
        	if((state&WORKSTATE_CING)==WORKSTATE_CING){	
				 AllState.setText("State："+"charging");
				 
			}else if((state&WORKSTATE_DING)==WORKSTATE_DING){
			AllState.setText("State："+"discharge ");
			}else{AllState.setText("State："+"ststic");
		}
		 
		
    	}
    	// Ring buffer of the last 8 samples, averaged below
    	CurrentDSG[cnt] =Integer.parseInt(DataInfo.CurrD,16);		
    	// cnt advances once per frame and wraps at 8, so each new sample overwrites the oldest.
    	CurrentCSG[cnt++] = Integer.parseInt(DataInfo.CurrC,16);		
    	cnt %=8;
    	ACSG=0;ADSG=0;
    	for (int i=0;i<8;i++){
    		ADSG+=CurrentDSG[i];
    		ACSG+=CurrentCSG[i];
    	}
    	// Shifting by 3 divides by 8. Until eight frames have arrived, the zeros still in the
    	// buffer pull the average down; for example, a single reading of 800 averages to 100.
    	ADSG=ADSG>>3;
    	ACSG=ACSG>>3;

      }

     
	/**
	 * Called by Ver101 and Ver102. It refreshes the view through MainView_show, the same as
	 * DiaplayDataInfo.
	 */
	public void DiaplayDataInfo2(int cellnum){
	 	  Log.i("TAG", "DiaplayDataInfo");
	 	
	   MainView_show();

	}
	
	/**
	 * Latest comma-separated report, built by _runnable and passed to each BroadCastUdp.
	 */
	private String text_UDP_send;
	
	
	
	/**
	 * One-shot thread that binds a socket on DEFAULT_PORT, sends its string as one datagram to
	 * IPAddress on the same port, and closes the socket.
	 */
	public class BroadCastUdp extends Thread{
		private DatagramSocket udpSocket;
		private String dataString;
		
		public BroadCastUdp(String dataString){
			this.dataString = dataString;
		}
		
		@Override
		public void run() {
			DatagramPacket dataPacket = null;
			try {
				// Setup errors, such as a failed bind or host lookup, are only logged. The send
				// below then fails as well and is logged, and the socket is closed if it was ever
				// created.
				udpSocket = new DatagramSocket(DEFAULT_PORT);
				dataPacket = new DatagramPacket(buffer,MAX_DATA_PACKET_LENGTH);
				byte[] data = dataString.getBytes();
				// setData swaps in the report bytes, encoded with the platform default charset.
				dataPacket.setData(data);
				dataPacket.setLength(data.length);
				dataPacket.setPort(DEFAULT_PORT);
				
				InetAddress broadcastAddr;
				// IPAddress is read when the thread runs, so it uses the address that startNet
				// loaded from preferences.
				broadcastAddr = InetAddress.getByName(IPAddress);
				dataPacket.setAddress(broadcastAddr);
			} catch (Exception e1) {
				Log.e("TAG", e1.toString());
			} 

			try {
				
				udpSocket.send(dataPacket);
				// Holds the socket open for 10 ms after the send before it is closed.
				sleep(10);
			} catch (Exception e) {
				Log.e("TAG", e.toString());
			}
			if (udpSocket != null) udpSocket.close();
		}
	}
	
	 
}
