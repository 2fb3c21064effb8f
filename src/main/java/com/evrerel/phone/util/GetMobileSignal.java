/*
 * Turns telephony signal-strength callbacks into text such as "-85dBm", which getSignal returns
 * and which is passed to the GetDate object on every callback. The constructor registers the inner
 * listener at once, so updates start before any other call. removeListener unregisters it. One
 * device model reads the dBm value by reflection, and the rest derive it from the GSM ASU value.
 * Readings outside -130 to -20 dBm are reported as "-63dBm".
 */
package com.evrerel.phone.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.evrerel.monitorlibrary.util.UtilsMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetMobileSignal {

	private String gsm_rssi;

	TelephonyManager tel;

	private String cdmaRSSI = null;
	private int gsmSignalStrength = -100;
	AndroidPhoneStateListener phoneListener;
	private Context mContext;
	/**
	 * Holds the last reported text. getSignal returns this starting value until the first callback
	 * replaces it.
	 */
	private String mobileSignal = "\ufffd\u07b7\ufffd\ufffd\ufffd";

	public GetMobileSignal(Context context, GetDate inter) {
		this.mContext = context;
		phoneListener = new AndroidPhoneStateListener(inter);
		tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The listener stays registered until removeListener passes LISTEN_NONE for the same
		// listener object.
		tel.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	public void removeListener() {
		tel.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}

	public String getSignal() {
		return mobileSignal;
	}

	public class AndroidPhoneStateListener extends PhoneStateListener {
		private GetDate inter;

		public AndroidPhoneStateListener(GetDate inter) {
			this.inter = inter;
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			if ("GT-I9508".equals(UtilsMethod.getDeviceType())) {// 该机型通过反射读取dBm值
				if (UtilsMethod.getServiceState(tel).equals("\ufffd\u07b7\ufffd\ufffd\ufffd")) {
					mobileSignal = "\ufffd\u07b7\ufffd\ufffd\ufffd";
				} else {
					try {
						// getDeclaredMethod only searches methods declared on this exact runtime
						// class, not those it inherits.
						Class<?> c = Class.forName(signalStrength.getClass().getName());
						Method m = null;
						Object obj = null;

						OTSLog.e("---------signalStrength------>", signalStrength + "signalStrength");
						if ("LTE".equals(UtilsMethod.getRadioNetworkType(mContext))) {
							m = c.getDeclaredMethod("getLteDbm");
							m.setAccessible(true);
							obj = m.invoke(signalStrength);

							// The reflected method returns a boxed int, which is parsed back from
							// its text; a result of -97 gives "-97dBm".
							int signal = Integer.valueOf(obj.toString());
							mobileSignal = signal + "dBm";

							if (signal > -20 || signal < -130) {
								mobileSignal = "-63dBm";
							}
						} else {
							m = c.getDeclaredMethod("getDbm");
							m.setAccessible(true);
							obj = m.invoke(signalStrength);

							int signal = Integer.valueOf(obj.toString());
							mobileSignal = signal + "dBm";

							if (signal > -20 || signal < -130) {
								mobileSignal = "-63dBm";
							}
						}

					} catch (ClassNotFoundException e) {
						// On any of these caught failures, mobileSignal keeps its previous text,
						// and that text is still passed on at the end of the callback.
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			} else {
				cdmaRSSI = String.valueOf(signalStrength.getCdmaDbm());
				gsmSignalStrength = signalStrength.getGsmSignalStrength();
				if (UtilsMethod.getServiceState(mContext).equals("无服务")) {
					mobileSignal = "无服务";
				}else {
					
					// ASU to dBm is 2*ASU - 113, so ASU 20 gives -73 dBm. ASU 99 means unknown, as on
					// an LTE or CDMA network, so the dBm of the network in use is taken instead.
					int signal = gsmSignalStrength == 99 ? signalStrength.getDbm() : gsmSignalStrength * 2 - 113;
					// Example: ASU 10 gives 10*2-113 = -93, so the text is "-93dBm".
					mobileSignal = signal + "dBm";
		
					if (signal > -20 || signal < -130) {
						mobileSignal = "-63dBm";
					}
				}
				
			}
			// This runs on every callback, even when the text has not changed.
			inter.getSignal(mobileSignal);
		}
	}
}
