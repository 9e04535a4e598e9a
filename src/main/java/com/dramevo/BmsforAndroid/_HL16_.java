/*
 * Holds two static ints, H and L, starting at 1 and shared by every reference to the class.
 */
package com.dramevo.BmsforAndroid;

public class _HL16_ {
   
	   public static  int H=1;
	   public static  int L=1;
   
}
