/*
 * Reports SIM and network details for one phone slot. Each getter checks
 * CoolpadDevice.isCoolpadDevice(). If it is true, the getter asks CPTelephonyManager.getDefault()
 * for the slot stored at construction. Otherwise it asks the platform TelephonyManager, which
 * takes no slot. The slot is fixed once the object is built.
 */
package com.zenlalio.android.tracker;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zenlalio.android.telephony.CPTelephonyManager;

/**
 *
 * CoolpadDevice
 *
 * @Description Dual card Telephony API
 */
public class CoolpadSubscriberInfo {

    /**
     * Used only on the branch where isCoolpadDevice() is false.
     */
    private TelephonyManager mTelephonyManager;
    /**
     * Expected to be CoolpadDevice.PHONEID_ONE or PHONEID_TWO. It is not checked here and is
     * passed straight to the dual-slot calls.
     */
    private int mPhoneId = 0;

    public CoolpadSubscriberInfo(Context context, int phoneId) {
        mPhoneId = phoneId;
        // The Context is needed only to get the telephony service; no reference to it is kept.
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Get SIM IMSI
     *
     * @return String
     */
    public String getSubscriberId() {
        String subscriberId;
        if (CoolpadDevice.isCoolpadDevice()) {
            // isCoolpadDevice caches its detection after the first call, so every getter takes the
            // same branch for the life of the process.
            subscriberId = CPTelephonyManager.getDefault().getDualSubscriberId(mPhoneId);
        } else {
            subscriberId = mTelephonyManager.getSubscriberId();
        }
        return subscriberId;
    }

    /**
     * Get SIM Type
     *
     * @return int
     */
    public int getSubscriptionType(Context context) {
        // Ignores context and always returns -1, on every device.
        return -1;
    }

    /**
     * Returns the numeric name (MCC+MNC) of the SIM provider.
     */
    public String getSimOperator() {
        String simOperator = "";
        if (CoolpadDevice.isCoolpadDevice()) {
            // On the platform branch the result is the MCC (three digits) followed by the MNC (two
            // or three digits).
            simOperator = CPTelephonyManager.getDefault().getDualSimOperator(mPhoneId);
        } else {
            simOperator = mTelephonyManager.getSimOperator();
        }
        return simOperator;
    }

    /**
     * Get service provider name
     */
    public String getSimOperatorName() {
        // The initial "" is replaced on both branches, so whatever either provider returns,
        // including null, goes back to the caller.
        String simOperatorName = "";
        if (CoolpadDevice.isCoolpadDevice()) {
            simOperatorName = CPTelephonyManager.getDefault().getDualSimOperatorName(mPhoneId);
        } else {
            simOperatorName = mTelephonyManager.getSimOperatorName();
        }
        return simOperatorName;
    }

    /**
     * Get the registered network operator ID
     */
    public String getNetworkOperator() {
        String networkOperator = "";
        if (CoolpadDevice.isCoolpadDevice()) {
            networkOperator = CPTelephonyManager.getDefault().getDualNetworkOperator(mPhoneId);
        } else {
            networkOperator = mTelephonyManager.getNetworkOperator();
        }
        return networkOperator;
    }

    /**
     * Get the registered network operator name
     */
    public String getNetworkOperatorName() {
        String networkOperatorName = "";
        if (CoolpadDevice.isCoolpadDevice()) {
            networkOperatorName = CPTelephonyManager.getDefault().getDualNetworkOperatorName(mPhoneId);
        } else {
            networkOperatorName = mTelephonyManager.getNetworkOperatorName();
        }
        return networkOperatorName;
    }

    /**
     * Get SIM Card state
     *
     * @return int TelephonyManager.SIM_STATE_UNKNOWN
     *             TelephonyManager.SIM_STATE_ABSENT
     *             TelephonyManager.SIM_STATE_READY
     *             .....
     */
    public int getSimState() {
        int simState;
        if (CoolpadDevice.isCoolpadDevice()) {
            // Compare the result against the TelephonyManager.SIM_STATE_* constants.
            simState = CPTelephonyManager.getDefault().getDualSimState(mPhoneId);
        } else {
            simState = mTelephonyManager.getSimState();
        }
        return simState;
    }

    /**
     * Get network type of current registered operator
     */
    public int getNetworkType() {
        // The -1 is always overwritten, because both branches assign networkType.
        int networkType = -1;
        if (CoolpadDevice.isCoolpadDevice()) {
            networkType = CPTelephonyManager.getDefault().getDualNetworkType(mPhoneId);
        } else {
            networkType = mTelephonyManager.getNetworkType();
        }
        return networkType;
    }

    /**
     * Get network type name of current registered operator
     */
    public String getNetworkTypeName() {
        String networkTypeName = "";
        if (CoolpadDevice.isCoolpadDevice()) {
            networkTypeName = CPTelephonyManager.getDefault().getDualNetworkTypeName(mPhoneId);
        } else {
            networkTypeName = mTelephonyManager.getNetworkTypeName();
        }
        return networkTypeName;
    }

    /**
     * Get phone type
     */
    public int getPhoneType() {
        // PHONE_TYPE_NONE is only the starting value. The platform branch uses
        // getCurrentPhoneType, and the other branch queries the stored slot.
        int phoneType = TelephonyManager.PHONE_TYPE_NONE;
        if (CoolpadDevice.isCoolpadDevice()) {
            phoneType = CPTelephonyManager.getDefault().getDualPhoneType(mPhoneId);
        } else {
            phoneType = mTelephonyManager.getCurrentPhoneType();
        }
        return phoneType;
    }
}
