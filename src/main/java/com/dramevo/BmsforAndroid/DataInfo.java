/*
 * Keeps every value as a static String, so all code reads and writes one shared copy, and each new
 * DataInfo() resets that copy instead of making a separate one. The constructor sets each scalar,
 * both BlanceState slots and all eight Temperature slots to "0".
 */
package com.dramevo.BmsforAndroid;

public class DataInfo {

	static String   Time_t;
	static String   Rtc_Year;
	static String   Rtc_Month;
	static String   Rtc_Date;
	static String   Rtc_Weekday;
	static String   Rtc_Hours;
	static String   Rtc_Minutes;
	static String   Rtc_Seconds;
	static String   VoltSum;
	static String   CurrC;
	static String   CurrD;
	static String   WorkState;
	static String   Vstate;
	static String   Cstate;
	static String   Tstate;
	static String   Fetstate;
	static String   Alarm;
	static String []   BlanceState= new String[2];
	static String   DchgNum;
	static String   ChgNum;
	static String   pEng;
	static String   PwmHZ;
	static String   RepairCells;
	/**
	 * Has 32 slots, but the constructor fills only indices 0 to 15; indices 16 to 31 stay null
	 * until something else assigns them, so readers must handle null there.
	 */
	static String  [] Vcell = new String[32];
	static String  [] Temperature= new String[8];
	static String   cellnum_str;
	
	/**
	 * Package-private; calling it after values have been stored overwrites them for every reader.
	 */
	DataInfo()
	{
		Time_t="0";
		Rtc_Year="0";
		Rtc_Month="0";
		Rtc_Date="0";
		Rtc_Weekday="0";
		Rtc_Hours="0";
		Rtc_Minutes="0";
		Rtc_Seconds="0";
		VoltSum="0";
		CurrC="0";
		CurrD="0";
		WorkState="0";
		Vstate="0";
		Cstate="0";
		Tstate="0";
		Fetstate="0";
		Alarm="0";
		BlanceState[0]="0";
		BlanceState[1]="0";
		DchgNum="0";
		ChgNum="0";
		pEng="0";
		PwmHZ="0";
		RepairCells="0";
		cellnum_str="0";
		Vcell[0]="0";Vcell[1]="0";
		Vcell[2]="0";Vcell[3]="0";
		Vcell[4]="0";Vcell[5]="0";
		Vcell[6]="0";Vcell[7]="0";
		Vcell[8]="0";Vcell[9]="0";
		Vcell[10]="0";Vcell[11]="0";
		Vcell[12]="0";Vcell[13]="0";
		Vcell[14]="0";Vcell[15]="0";
		
		Temperature[0]="0";Temperature[1]="0";
		Temperature[2]="0";Temperature[3]="0";
		Temperature[4]="0";Temperature[5]="0";
		Temperature[6]="0";Temperature[7]="0";
		
	}
}
