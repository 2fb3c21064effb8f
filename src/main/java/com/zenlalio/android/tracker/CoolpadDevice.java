package com.zenlalio.android.tracker;

import android.content.Context;
import android.util.Log;

import com.zenlalio.android.modemservice.CPPhoneProperties;

/**
 * CoolpadDevice
 *
 * @Description Dual card Telephony API
 */
public class CoolpadDevice {

    private static final String TAG = "CoolpadDevice";
    private static final String COOLPAD_INTERFACE_TAG = "com.zenlalio.android.internal.telephony.PhoneModeService";
    public static final int PHONEID_NONE = 0;
    public static final int PHONEID_ONE = 1;
    public static final int PHONEID_TWO = 2;
    private static boolean isDeviceDetected = false;
    private static boolean isCPDevice = true;
    
    /**
     * Get device information
     *
     * @param context
     * @return
     */
    public static CoolpadDeviceInfo getDeviceInfo(Context context) {
        return new CoolpadDeviceInfo(context, PHONEID_ONE);
    }

    /**
     * Get device information for special phoneId
     *
     * @param context
     * @param phoneId PHONEID_ONE or PHONEID_TWO
     * @return CoolpadDeviceInfo
     */
    public static CoolpadDeviceInfo getDualDeviceInfo(Context context, int phoneId) {
        // Non-Coolpad devices only provide the first phone
        if (!isCoolpadDevice() && phoneId == PHONEID_TWO) {
            return null;
        }
        return new CoolpadDeviceInfo(context, phoneId);
    }

    /**
     * Get subscriber information
     *
     * @param context
     * @return CoolpadSubscriberInfo
     */
    public static CoolpadSubscriberInfo getSubscriberInfo(Context context) {
        return new CoolpadSubscriberInfo(context, PHONEID_ONE);
    }

    /**
     * Get subscriber information for special phone
     *
     * @param context
     * @param phoneId PHONEID_ONE or PHONEID_TWO
     * @return CoolpadSubscriberInfo
     */
    public static CoolpadSubscriberInfo getDualSubscriberInfo(Context context, int phoneId) {
        // Non-Coolpad devices only provide the first phone
        if (!isCoolpadDevice() && phoneId == PHONEID_TWO) {
            return null;
        }
        return new CoolpadSubscriberInfo(context, phoneId);
    }

    /**
     * Judge if device support 2 SIM cards at the same time
     *
     */
    public static boolean isDualCardDevice() {
        boolean isDual;
        if (isCoolpadDevice()) {
            isDual = CPPhoneProperties.isSignalOrDualPhone() > 1;
        } else {
            isDual = false;
        }
        return isDual;
    }

    /**
     * Checks once whether the Coolpad phone mode service class exists and
     * caches the result.
     *
     * @return boolean
     */
    public static boolean isCoolpadDevice() {
        if (!isDeviceDetected) {
            try {
                Class.forName(COOLPAD_INTERFACE_TAG);
            } catch (ClassNotFoundException e) {
                isCPDevice = false;
            }
            isDeviceDetected = true;
            Log.d(TAG, "CoolpadDevice isCoolpadDevice: " + isCPDevice);

        }
        return isCPDevice;
    }

    public static void acquireModemAlive(int type, int interleave){
    }
    
}
