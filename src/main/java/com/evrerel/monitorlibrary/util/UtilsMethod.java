package com.evrerel.monitorlibrary.util;

import android.content.Context;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.text.DecimalFormat;

/**
 * Phone facts read from the TelephonyManager and Build, and the shared two-decimal format.
 */
public class UtilsMethod {

	public static DecimalFormat decFormat = new DecimalFormat("0.00");

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getIMEI(Context context) {
		return getTelephonyManager(context).getDeviceId();
	}

	public static String getIMSI(Context context) {
		return getTelephonyManager(context).getSubscriberId();
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getServiceState(Context context) {
		return getServiceState(getTelephonyManager(context));
	}

	/**
	 * "正常服务" while in service; any other state, or none known, is "无服务".
	 */
	public static String getServiceState(TelephonyManager tel) {
		ServiceState state = tel.getServiceState();
		if (state != null && state.getState() == ServiceState.STATE_IN_SERVICE) {
			return "正常服务";
		}
		return "无服务";
	}

	/**
	 * The radio network's name, such as "LTE", "NR" or "UMTS".
	 */
	public static String getRadioNetworkType(Context context) {
		return TelephonyManager.getNetworkTypeName(getTelephonyManager(context).getNetworkType());
	}
}
