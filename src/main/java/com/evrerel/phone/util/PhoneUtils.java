/*
 * Reflection helpers for telephony. getITelephony calls the hidden getITelephony method of the
 * given TelephonyManager and casts the result to ITelephony, passing any reflection failure to the
 * caller. printAllInform writes the public field names of a class to the debug log, printing and
 * swallowing any exception.
 */
package com.evrerel.phone.util;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PhoneUtils {
	

	public static ITelephony getITelephony(TelephonyManager telMgr)
			throws Exception {
		Method getITelephonyMethod = telMgr.getClass().getDeclaredMethod(
				"getITelephony");
		getITelephonyMethod.setAccessible(true);
		return (ITelephony) getITelephonyMethod.invoke(telMgr);
	}
	
	/**
	 * 打印一个类的所有公共字段名
	 * 
	 * @param clsShow
	 */
	public static void printAllInform(@SuppressWarnings("rawtypes") Class clsShow) {
		try {
			// 取得所有方法
			Method[] hideMethod = clsShow.getDeclaredMethods();
			int i = 0;
			for (; i < hideMethod.length; i++) {
				
				Field[] allFields =clsShow.getFields();
				for (int j = 0; j < allFields.length; j++) {
					OTSLog.e("123456", allFields[j].getName());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
