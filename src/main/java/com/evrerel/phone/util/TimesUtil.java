/*
 * Formats the current time as strings and converts between DATE_FORMAT strings and epoch
 * milliseconds. getWaitTime parses a DATE_FORMAT string through getMillis, adds an offset and
 * formats the result back.
 */
package com.evrerel.phone.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimesUtil {
	/**
	 * Milliseconds follow the seconds after a colon, for example "10:00:05:123".
	 */
	private final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";

	static SimpleDateFormat times;

	private static int count = 0;
	private static int yearInt = 0;
	private static int monthInt = 0;
	private static int dayInt = 0;
	private static int hourInt = 0;
	private static int minuteInt = 0;
	private static int secondInt = 0;
	private static int millisecondInt = 0;

	@SuppressLint("SimpleDateFormat")
	public static String getTimes() {
		// The shared times field is replaced on every call.
		times = new SimpleDateFormat(DATE_FORMAT);
		return times.format(new Date());
	}

	public static String getAbstractTimes() {
		times = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
		return times.format(new Date());
	}

	public static String getMillTimes() {
		times = new SimpleDateFormat("HH:mm:ss:SSS");
		return times.format(new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getWaitTime(String formatTime, long time) {
		// Adding 1500 ms moves "...10:00:00:000" to "...10:00:01:500".
		return new SimpleDateFormat(DATE_FORMAT).format(getMillis(formatTime)
				+ time);
	}

	@SuppressLint("SimpleDateFormat")
	public static long getMillis(String formatTime) {
		// An unparseable string leaves 0, the epoch, so getWaitTime then formats the offset from
		// the epoch in the local zone.
		long time = 0;
		try {
			time = new SimpleDateFormat(DATE_FORMAT)
					.parse(formatTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

}
