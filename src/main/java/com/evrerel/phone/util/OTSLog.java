/*
 * Routes log and console output through one switch. Each method prints only while isDebug is true,
 * which it is not by default, and prefixes the tag or message with wgwString.
 */
package com.evrerel.phone.util;

import android.util.Log;

public class OTSLog {
	public static boolean isDebug = false;
	private static String wgwString = "";

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(wgwString + tag, msg);
		}
	}
	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(wgwString + tag, msg);
		}
	}
	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(wgwString + tag, msg);
		}
	}
	public static void out(String msg) {
		if (isDebug) {
			System.out.println(wgwString + msg);
		}
	}
	
}
