package com.evrerel.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command, not part of the suite: plays the host's part. It launches
 * MainActivity with an Intent made from the system properties taskItemParamPath, localPhoneNum,
 * targetPhoneNum, keySet and isCaseLower on a phone in service at -73 dBm, waits for the cloud
 * test server's answer (ctp.server.ip, ctp.server.port), prints the screen and destroys it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunMainActivity {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		ServiceState serviceState = new ServiceState();
		serviceState.setState(ServiceState.STATE_IN_SERVICE);
		shadowOf(tm).setServiceState(serviceState);

		Intent intent = new Intent(context, MainActivity.class)
				.putExtra("taskItemParamPath", System.getProperty("taskItemParamPath"))
				.putExtra("localPhoneNum", System.getProperty("localPhoneNum"))
				.putExtra("targetPhoneNum", System.getProperty("targetPhoneNum"))
				.putExtra("keySet", Boolean.getBoolean("keySet"))
				.putExtra("isCaseLower", Boolean.getBoolean("isCaseLower"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		shadowOf(tm).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(),
				new CellSignalStrengthGsm(-73, 0, 0), new CellSignalStrengthWcdma(),
				new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr()));

		ViewGroup content = controller.get().findViewById(android.R.id.content);
		TextView screen = (TextView) content.getChildAt(0);
		// The server's answer adds a line of serving numbers above the signal's.
		for (int i = 0; i < 120 && System.getProperty("taskItemParamPath") != null
				&& screen.getText().toString().split("\n").length < 5; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("---- screen ----\n" + screen.getText() + "\n----------------");
		controller.destroy();
		// Gives uploadStopStatus's thread time to free the number before the JVM ends.
		Thread.sleep(1000);
	}
}
