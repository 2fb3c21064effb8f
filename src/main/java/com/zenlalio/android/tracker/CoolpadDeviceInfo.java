package com.zenlalio.android.tracker;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zenlalio.android.telephony.CPTelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * CoolpadDevice
 *
 * @Description Dual card Telephony API
 */
public class CoolpadDeviceInfo {

    private static final String TAG = "CoolpadDeviceInfo";
    private static final String FILENAME_PROC_VERSION = "/proc/version";
    private static final String YULONG_HARDWARE_VERSION = "ro.yulong.version.hardware";

    private TelephonyManager mTelephonyManager;
    private int mPhoneId = 0;

    public CoolpadDeviceInfo(Context context, int phoneId) {
        mPhoneId = phoneId;
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Get Android version
     *
     * @return String
     */
    public String getAndoridVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get Baseband version
     *
     * @return String
     */
    public String getBasebandVersion() {
        String basebandVersion = "";
        if (CoolpadDevice.isCoolpadDevice()) {
            switch (mPhoneId) {
            case CoolpadDevice.PHONEID_ONE:
                basebandVersion = SystemProperties.get("cdma.version.baseband");
                break;
            case CoolpadDevice.PHONEID_TWO:
                basebandVersion = SystemProperties.get("gsm.version.baseband");
                break;
            default:
                break;
            }
        } else {

            basebandVersion = SystemProperties.get("gsm.version.baseband");
        }
        return basebandVersion;
    }

    /**
     * Get kernel version
     *
     * @return String
     */
    public String getKernelVersion() {
        return getFormattedKernelVersion();
    }

    /**
     * Get Hardware version
     *
     * @return String
     */
    public String getHardwareVersion() {
        String hardwareVersion;
        if (CoolpadDevice.isCoolpadDevice()) {
            hardwareVersion = SystemProperties.get(YULONG_HARDWARE_VERSION);
        } else {
            hardwareVersion = Build.HARDWARE;
        }
        return hardwareVersion;
    }

    /**
     * Get IMEI or ESN
     *
     * @return String
     */
    public String getDeviceId() {
        String meid = "";
        if (CoolpadDevice.isCoolpadDevice()) {
            meid = CPTelephonyManager.getDefault().getDualDeviceId(mPhoneId);
        } else {
            meid = mTelephonyManager.getDeviceId();
        }
        return meid;
    }

    /**
     * Get serial number
     *
     * @return String
     */
    public String getSNId() {
        return Build.SERIAL;
    }

    /**
     * Read the first line of a file
     *
     * @param filename file name for getting device info
     *
     * @return String
     */
    private static String readLine(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filename), 256);
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    /**
     * Get formated kernel version
     *
     * @return String
     */
    private static String getFormattedKernelVersion() {
        String kernelVersion = "";
        try {
            kernelVersion = formatKernelVersion(readLine(FILENAME_PROC_VERSION));
        } catch (IOException e) {
            Log.e(TAG, "IO Exception when getting kernel version for Device Info screen",
                  e);

            kernelVersion = "Unavailable";
        }
        return kernelVersion;
    }

    /**
     * Formate kernel version information
     *
     * @param rawKernelVersion raw kernel version information before format
     * @return String
     */
    private static String formatKernelVersion(String rawKernelVersion) {
        final String PROC_VERSION_REGEX =
                "Linux version (\\S+) " + /* group 1: kernel version */
                "\\((\\S+?)\\) " +        /* group 2: kernel builder */
                "(?:\\(gcc.+? \\)) " +    /* ignore: GCC version information */
                "(#\\d+) " +              /* group 3: build number */
                "(?:.*?)?" +              /* ignore: optional SMP, PREEMPT, and any CONFIG_FLAGS */
                "((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)";     /* group 4: build date */

        Matcher m = Pattern.compile(PROC_VERSION_REGEX).matcher(rawKernelVersion);
        if (!m.matches()) {
            Log.e(TAG, "Regex did not match on /proc/version: " + rawKernelVersion);
            return "Unavailable";
        } else if (m.groupCount() < 4) {
            Log.e(TAG, "Regex match on /proc/version only returned " + m.groupCount()
                    + " groups");
            return "Unavailable";
        }
        return (new StringBuilder(m.group(1)).append("\n")
                .append(m.group(2)).append(" ").append(m.group(3)).append("\n")
                .append(m.group(4))).toString();
    }

}
