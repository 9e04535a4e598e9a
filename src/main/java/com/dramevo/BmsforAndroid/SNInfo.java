/*
 * Pairs an int length with a string and exposes both through getters and setters; the length is
 * stored as given, never computed from the string, so callers keep the two consistent.
 */
package com.dramevo.BmsforAndroid;

public class SNInfo {
		 int SNlen;
		 String str_SN; 
	      
		    public SNInfo() {
	 
		    }
		 
		    public SNInfo(int snLen,String strSN) {
		        this.SNlen = snLen;
		        this.str_SN = strSN;
		    }
		 
		    public int getSNlen() {
		        return SNlen;
		    }
		 
		    public void setSNlen(int snLen) {
		        this.SNlen = snLen;
		    }
		 
		    public String getStr_SN() {
		        return str_SN;
		    }
		 
		    public void setStr_SN(String strSN) {
		        this.str_SN = strSN;
		    }
		 
		    @Override
		    public String toString() {
		        return "SNInfo [SNlen=" + SNlen + ", str_SN=" + str_SN + "]";
		    }
}
