/*
 * Forwards phone state events to one CoolpadPhoneStateListener, tagging each event with a SIM
 * index. listen() picks the dual-SIM CPTelephonyManager when CoolpadDevice reports a Coolpad
 * device; otherwise it registers a standard PhoneStateListener whose events are all tagged
 * PHONEID_ONE. Both paths read mCoolpadListener when a callback fires, so each call to listen
 * redirects later events to the newest listener. Signal strengths are copied into a
 * CoolpadSignalStrength, and the LTE level is read by reflection.
 */
package com.zenlalio.android.tracker;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.zenlalio.android.telephony.CPPhoneStateListener;
import com.zenlalio.android.telephony.CPTelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CoolpadTelephonyRegister {

    private static final String TAG = "CoolpadTelephonyRegister";
    /**
     * Built once in the constructor and reused on every call: registered with the caller's mask on
     * the standard path and unregistered with LISTEN_NONE when listen gets null.
     */
    private PhoneStateListener mListener;
    /**
     * Shared target of both the standard and the dual callbacks, read when each event fires rather
     * than captured at registration.
     */
    private CoolpadPhoneStateListener mCoolpadListener;
    /**
     * The dual listener that is currently registered, kept so the next listen call can stop it;
     * null when none is active.
     */
    private CPPhoneStateListener mDualListener;
    private TelephonyManager mTelephonyManager;

    public CoolpadTelephonyRegister(Context context) {
        // Fetched once here; every later register and unregister call goes through this same
        // manager.
        mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStateListener() {

            @Override
            public void onServiceStateChanged(ServiceState serviceState) {
                // The standard listener has no SIM slot index, so every event on this path is
                // tagged with PHONEID_ONE.
                mCoolpadListener.onServiceStateChanged(serviceState, CoolpadDevice.PHONEID_ONE);
            }

            @Override
            public void onCellLocationChanged(CellLocation location) {
                mCoolpadListener.onCellLocationChanged(location, CoolpadDevice.PHONEID_ONE);
            }

            @Override
            public void onCellInfoChanged(List<CellInfo> cellInfo) {
                mCoolpadListener.onCellInfoChanged(cellInfo, CoolpadDevice.PHONEID_ONE);
            }

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                mCoolpadListener.onCallStateChanged(state, incomingNumber, CoolpadDevice.PHONEID_ONE);
            }

            @Override
            public void onDataConnectionStateChanged(int state) {
                mCoolpadListener.onDataConnectionStateChanged(state, CoolpadDevice.PHONEID_ONE);
            }

            @Override
            public void onDataConnectionStateChanged(int state, int networkType) {
                // The two-argument variant also carries the network type, passed through unchanged
                // with the fixed index.
                mCoolpadListener.onDataConnectionStateChanged(state, networkType,
                        CoolpadDevice.PHONEID_ONE);
            }

            @Override
            public void onDataActivity(int direction) {
                mCoolpadListener.onDataActivity(direction, CoolpadDevice.PHONEID_ONE);
            }

            @Override
            public void onSignalStrengthsChanged(SignalStrength s) {
                // Unlike the other callbacks, this one checks for a null target before it builds
                // anything.
                if (null != mCoolpadListener) {

                    // A new CoolpadSignalStrength is built for each event; initialize takes GSM,
                    // CDMA, EVDO and LTE readings in that order, then the isGsm flag, and the LTE
                    // level comes from the reflective helper.
                    CoolpadSignalStrength cpStrength = new CoolpadSignalStrength();
                    cpStrength.initialize(
                            s.getGsmSignalStrength(),
                            s.getGsmBitErrorRate(),
                            s.getCdmaDbm(),
                            s.getCdmaEcio(),
                            s.getEvdoDbm(),
                            s.getEvdoEcio(),
                            s.getEvdoSnr(),
                            getLteSignalStrength(s),
                            s.getLteRsrp(), s.getLteRsrq(), s.getLteRssnr(),
                            s.getLteCqi(), s.isGsm());

                    mCoolpadListener.onSignalStrengthsChanged(cpStrength, CoolpadDevice.PHONEID_ONE);
                }
            }
        };
    }

    /**
     * The listener is stored before branching. The dual listener of the previous call is stopped
     * first, and passing null stops the events on the standard manager too.
     */
    public void listen(CoolpadPhoneStateListener listener, int events) {
        mCoolpadListener = listener;
        if (null != mDualListener) {
            // Stopping with LISTEN_NONE and then dropping the reference means a repeated listen
            // call never leaves two dual listeners registered.
            CPTelephonyManager.getDefault().listenDual(mDualListener, PhoneStateListener.LISTEN_NONE);
            mDualListener = null;
        }
        if (null != mCoolpadListener) {
            // The device check runs on every call, so the branch is chosen afresh each time rather
            // than stored.
            if (CoolpadDevice.isCoolpadDevice()) {
                // A new CPPhoneStateListener replaces the stopped one on each call, and the events
                // mask is passed through unchanged. The index from each dual callback is forwarded
                // to the listener as is.
                CPTelephonyManager.getDefault().listenDual(
                        mDualListener = new CPPhoneStateListener() {

                            public void onDualServiceStateChanged(
                                    ServiceState serviceState, int index) {
                                mCoolpadListener.onServiceStateChanged(
                                        serviceState, index);
                            }

                            public void onDualCellLocationChanged(
                                    CellLocation location, int index) {
                                mCoolpadListener.onCellLocationChanged(location,
                                        index);
                            }

                            public void onDualCellInfoChanged(
                                    List<CellInfo> cellInfo, int index) {
                                mCoolpadListener.onCellInfoChanged(cellInfo,
                                        index);
                            }

                            public void onDualCallStateChanged(int state,
                                                               String incomingNumber, int index) {
                                mCoolpadListener.onCallStateChanged(state,
                                        incomingNumber, index);
                            }

                            public void onDualDataConnectionStateChanged(
                                    int state, int index) {
                                mCoolpadListener.onDataConnectionStateChanged(
                                        state, index);
                            }

                            public void onDualDataConnectionStateChanged(
                                    int state, int networkType, int index) {
                                mCoolpadListener.onDataConnectionStateChanged(
                                        state, networkType, index);
                            }

                            public void onDualDataActivity(int direction,
                                    int index) {
                                mCoolpadListener
                                        .onDataActivity(direction, index);
                            }

                            // Builds the same CoolpadSignalStrength as the standard path, but
                            // reports it with the index supplied by the dual callback.
                            public void onDualSignalStrengthsChanged(
                                    SignalStrength s, int index) {
                                if (null != mCoolpadListener) {
                                    CoolpadSignalStrength cpStrength = new CoolpadSignalStrength();
                                    cpStrength.initialize(
                                            s.getGsmSignalStrength(),
                                            s.getGsmBitErrorRate(),
                                            s.getCdmaDbm(), s.getCdmaEcio(),
                                            s.getEvdoDbm(), s.getEvdoEcio(),
                                            s.getEvdoSnr(),
                                            getLteSignalStrength(s),
                                            s.getLteRsrp(), s.getLteRsrq(),
                                            s.getLteRssnr(), s.getLteCqi(),
                                            s.isGsm());

                                    mCoolpadListener.onSignalStrengthsChanged(
                                            cpStrength, index);
                                }
                            }
                        }, events);
            } else {
                // Registering the same mListener object again with a new mask replaces its earlier
                // mask, so repeated calls never stack registrations.
                mTelephonyManager.listen(mListener, events);
            }
        } else {
            // Runs on either kind of device when the listener is null; on the dual path the
            // standard listener was never registered, so this only affects the standard path.
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    // Reads the LTE signal strength via reflection, trying the misspelled
    // method name first and then the regular one; returns 0 if unavailable.
    private int getLteSignalStrength(SignalStrength s) {
        Class<?> temp = null;

        // Stays 0 when the signal is null, the class lookup fails, neither method name exists, or
        // the call throws.
        int result = 0;

        if (null != s) {
            try {
                // A failed lookup is only printed; temp stays null and the method falls through to
                // return 0.
                temp = Class.forName("android.telephony.SignalStrength");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            }
            if (null != temp) {
                Method method;
                try {
                    // getDeclaredMethod sees only methods declared on SignalStrength itself,
                    // public or not, and not inherited ones; a missing name throws and sends
                    // control to the second attempt.
                    method = temp
                            .getDeclaredMethod("getLteSignalStrenght");
                } catch (NoSuchMethodException e) {
                    try {
                        method = temp
                                .getDeclaredMethod("getLteSignalStrength");
                    } catch (NoSuchMethodException e1) {
                        // Neither name exists on this platform, so 0 is returned at once with
                        // nothing printed.
                        return result;
                    }
                }

                if (null != method) {
                    try {
                        // The boxed return value is turned into text and parsed back, so an
                        // Integer 25 becomes "25" and then 25; any caught failure prints its stack
                        // trace and yields 0.
                        result = Integer.valueOf(method.invoke(s).toString())
                                .intValue();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        result = 0;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        result = 0;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        result = 0;
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        result = 0;
                    }
                }

            }
        }
        // Every path that reaches here has either the parsed value or the default 0.
        return result;
    }
}
