/*
 * Robolectric tests that launch MainActivity and drive it through the shadow TelephonyManager's
 * service state and signal strength. Each test reads back the single TextView the activity sets as
 * its content. The server test starts CloudTestServer on the port in the ctp.server.port system
 * property. It checks the whole screen line by line, and that destroying the activity returns the
 * number to the server's pool.
 */
package com.evrerel.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.CellInfo;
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

import com.evrerel.phone.util.StatusUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.CloudTestServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The application's TelephonyManager is the one the activity reads, so state set on its shadow
	 * reaches the activity.
	 */
	private final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

	private ActivityController<MainActivity> launch(String taskPath) {
		Intent intent = new Intent(context, MainActivity.class);
		if (taskPath != null) {
			// Only the local number is passed, so targetPhoneNum reaches the activity as null.
			intent.putExtra("taskItemParamPath", taskPath).putExtra("localPhoneNum", "100");
		}
		// setup() runs the activity through onCreate, onStart and onResume, so the signal listener
		// is already registered.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static String text(ActivityController<MainActivity> controller) {
		// Idling the main looper runs any runnables that are pending, such as the one posted by
		// runOnUiThread, before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	/** Idles the main looper until the screen shows the text, for at most ten seconds. */
	private static String waitFor(ActivityController<MainActivity> controller, String expected) throws Exception {
		// The loop polls 100 times, 100 ms apart.
		for (int i = 0; i < 100 && !text(controller).contains(expected); i++) {
			Thread.sleep(100);
		}
		return text(controller);
	}

	private void setSignal(int state, int gsmRssi) {
		setSignal(state, gsmRssi, new CellSignalStrengthLte());
	}

	/**
	 * The serving state is set before the strength, so each new strength is judged against the new
	 * state.
	 */
	private void setSignal(int state, int gsmRssi, CellSignalStrengthLte lte) {
		ServiceState serviceState = new ServiceState();
		serviceState.setState(state);
		shadowOf(tm).setServiceState(serviceState);
		shadowOf(tm).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(),
				new CellSignalStrengthGsm(gsmRssi, 0, 0), new CellSignalStrengthWcdma(),
				new CellSignalStrengthTdscdma(), lte, new CellSignalStrengthNr()));
	}

	@Test
	public void launchShowsTheTaskAndTheServedNumberAndDestroyFreesIt() throws Exception {
		// The pool holds one number, so this launch receives it with execution ID "1".
		CloudTestServer server = new CloudTestServer(Integer.parseInt(System.getProperty("ctp.server.port")),
				"13800000001");
		try {
			File task = folder.newFile("task.json");
			Files.write(task.toPath(), ("{\"taskItemID\":\"7\",\"taskItemName\":\"dial\",\"PairCode\":\"p1\","
					+ "\"taskItemPara\":{\"DailType\":\"0\",\"TargetPhoneType\":\"0\",\"TargetPhoneNum\":\"10086\","
					+ "\"Audio_Recording\":\"1\",\"CallerTimeout\":\"30\",\"TaskTimeOut\":\"60\","
					+ "\"TaskInterval\":\"5\",\"ExecTimes\":\"3\",\"AutoAnswerTimer\":\"2\","
					+ "\"WaitTimer_BeforeCall\":\"4\",\"WaitTimer_AfterCall\":\"6\"}}").getBytes("gbk"));
			ActivityController<MainActivity> controller = launch(task.getPath());
			setSignal(ServiceState.STATE_IN_SERVICE, -73);
			// The screen's lines are: task name, type label for "0", dial targets, the server's
			// number list with the execution ID, and the signal.
			assertEquals("dial\nTest type: Calling test\n[10086]\n[13800000001] 1\n-73dBm",
					waitFor(controller, "[13800000001]"));

			controller.destroy();
			// This change comes after destroy, so the screen must keep the old reading.
			setSignal(ServiceState.STATE_IN_SERVICE, -51);
			assertTrue(text(controller).endsWith("-73dBm"));
			// The stop upload runs asynchronously, so the test asks the server again until the
			// freed number can be handed out once more.
			List<String> served = StatusUtils.uploadStatus(context, "p1", "0", "100", null).num_list;
			for (int i = 0; i < 100 && served.isEmpty(); i++) {
				Thread.sleep(100);
				served = StatusUtils.uploadStatus(context, "p1", "0", "100", null).num_list;
			}
			assertEquals(Arrays.asList("13800000001"), served);
		} finally {
			server.stop();
		}
	}

	@Test
	public void signalShowsAsDbmOrNoService() {
		ActivityController<MainActivity> controller = launch(null);
		setSignal(ServiceState.STATE_IN_SERVICE, -73);
		assertEquals("-73dBm", text(controller));
		setSignal(ServiceState.STATE_IN_SERVICE, CellInfo.UNAVAILABLE);
		// The GSM strength is unavailable here, yet a reading is still shown.
		assertEquals("-63dBm", text(controller));
		// On LTE the GSM strength is unknown; the LTE reading is shown.
		setSignal(ServiceState.STATE_IN_SERVICE, CellInfo.UNAVAILABLE, new CellSignalStrengthLte(-60, -100, -10, 0, 0, 0));
		assertEquals("-100dBm", text(controller));
		// Out of service, the screen shows the no-service text even though the strength is valid.
		setSignal(ServiceState.STATE_OUT_OF_SERVICE, -73);
		assertEquals("无服务", text(controller));
	}

	@Test
	public void taskPathToNoFileShowsEmptyTaskFields() throws Exception {
		ActivityController<MainActivity> controller = launch(new File(folder.getRoot(), "none.json").getPath());
		// A missing task file still produces the task lines, but with an empty name, an empty type
		// label and an empty target list.
		assertEquals("\nTest type: \n[]\n", text(controller));
		// No server runs in this test, so after waiting the reply adds no serving line.
		Thread.sleep(500);
		assertEquals("\nTest type: \n[]\n", text(controller));
		controller.destroy();
	}
}
