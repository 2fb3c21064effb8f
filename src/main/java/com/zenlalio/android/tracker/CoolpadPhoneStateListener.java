package com.zenlalio.android.tracker;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.ServiceState;

import java.util.List;

/**
 * CoolpadDevice
 * 
 * @Description Dual card Telephony API PhoneStateListener to monitor phone
 *              events for each slot
 */
public class CoolpadPhoneStateListener {

    /**
     * This method is invoked only when there is a change in ServiceState |
     * ServiceState define
     */
    public void onServiceStateChanged(ServiceState serviceState, int phoneId) {
    }

    /**
     * This method is invoked only when there is a change in CellLocation |
     * CellLocation define
     */
    public void onCellLocationChanged(CellLocation location, int phoneId) {
    }

    /**
     * This method is invoked only when there is a change in CellInfo |
     * CellInfo define
     */
    public void onCellInfoChanged(List<CellInfo> cellInfo, int phoneId) {
    }

    /**
     * Callback invoked when device call state changes. |
     * TelephonyManager.CALL_STATE_*
     * 
     */
    public void onCallStateChanged(int state, String incomingNumber, int phoneId) {
    }

    /**
     * Callback invoked when data connection state changes.
     * 
     */
    public void onDataConnectionStateChanged(int state, int phoneId) {
    }

    /**
     * Callback invoked when data connection state changes.
     * 
     */
    public void onDataConnectionStateChanged(int state, int networkType, int phoneId) {
    }

    /**
     * Callback invoked when network activity notification changes.
     * 
     */
    public void onDataActivity(int direction, int phoneId) {

    }

    /**
     * This method is invoked only when there is a change in SignalStrength |
     * CoolpadSignalStrength define
     */
    public void onSignalStrengthsChanged(CoolpadSignalStrength signalStrength,
            int phoneId) {
    }

}
