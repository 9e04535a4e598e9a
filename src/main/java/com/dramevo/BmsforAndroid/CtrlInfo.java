/*
 * Mutable set of public String fields plus a four-slot pEng array; only ConMode starts with a
 * value, "10", and all the others start null.
 */
package com.dramevo.BmsforAndroid;

public class CtrlInfo {

	public String FetState;
	public String	DevExist;
	public String[] pEng = new String[4];
	public String 	Temp;
	public String	Vsolar;
	public String 	Vlion;
	public String 	Vlioff;
	public String  Tlioff;
	public String 	Vload;
	public String  LightFlg; 
	public String DevChging;
	public String DevDchging;
	public String LoadoffDelay;
	public String ConMode= "10";
	
	CtrlInfo()
	{
	}
}
