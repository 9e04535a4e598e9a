/*
 * Keeps thirty values as static Strings shared by all code. Each new PrmInfo() resets every one of
 * them to "0", wiping whatever other code stored, so construct it only when a full reset is
 * wanted.
 */
package com.dramevo.BmsforAndroid;

public class PrmInfo {
	
	/**
	 * Values are text, so numeric use needs parsing; "0", the starting value, parses as zero.
	 */
	static String	CellNum;
	static String Addr;
	static String	EnergyDesign;
	static String	Rsense;
	static String	Vref;
	static String	PsaveEn;
	static String	BlanceMode;
	static String	BlanceStartVolt;
	static String	BlanceDiffVolt;
	static String	VoltHProVal;
	static String	VoltHdelay;
	static String	VoltHRelVal;
	static String	VoltLProVal;
	static String	VoltLdelay;
	static String	VoltLRelVal;
	static String	CurrSProVal;
	static String	CurrCProVal;
	static String	CurrCdelay;
	static String	CurrDProVal1;
	static String	CurrDdelay1;
	static String	CurrDProVal2;
	static String	CurrDdelay2;
	static String	TempChgHProVal;
	static String	TempChgHRelVal;
	static String	TempChgLProVal;
	static String	TempChgLRelVal;
	static String	TempDchgHProVal;
	static String	TempDchgHRelVal;
	static String	TempDchgLProVal;
	static String	TempDchgLRelVal;
	
	/**
	 * Package-private, so only code in this package can trigger the reset, and it touches all
	 * thirty fields at once.
	 */
	PrmInfo()
	{
		CellNum = "0";
		Addr	= "0";
		EnergyDesign	= "0";
		Rsense	= "0";
		Vref = "0";
		PsaveEn	= "0";
		BlanceMode = "0";
		BlanceStartVolt = "0";
		BlanceDiffVolt = "0";
		VoltHProVal	= "0";
		VoltHdelay	= "0";
		VoltHRelVal = "0";
		VoltLProVal = "0";
		VoltLdelay = "0";
		VoltLRelVal	= "0";
		CurrSProVal = "0";
		CurrCProVal = "0";
		CurrCdelay = "0";
		CurrDProVal1	= "0";
		CurrDdelay1	= "0";
		CurrDProVal2	= "0";
		CurrDdelay2	= "0";
		TempChgHProVal = "0";
		TempChgHRelVal = "0";
		TempChgLProVal = "0";
		TempChgLRelVal = "0";
		TempDchgHProVal	= "0";
		TempDchgHRelVal	= "0";
		TempDchgLProVal	= "0";
		TempDchgLRelVal	= "0";  
		
	}
	
}
