/*
 * Constructing a Warn zeroes the static H and L of _HL16_; the constructor assigns none of its own
 * fields.
 */
package com.dramevo.BmsforAndroid;

public class Warn {
  
	 _HL16_ Vbat;
	 _HL16_ Vcell;
	 _HL8_ Vdiff;
	 _HL16_ Curr;
	 _HL8_ Tenv;
	 _HL8_ Tcell;
	 _HL16_ Tfet;
	  
   Warn()
   {
	   // H is static, so Vbat.H reaches _HL16_.H without dereferencing Vbat and throws nothing
	   // though Vbat is null; Vcell and Curr hit the same two fields.
	   Vbat.H  =0;
	   Vbat.L    =0;
	   Vcell.H =0;
	   Vcell.L  =0;
	   Curr.H  =0;
	   Curr.L   =0;   
   }
	 
   
   
}
