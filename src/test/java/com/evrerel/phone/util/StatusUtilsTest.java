/*
 * Tests StatusUtils against CloudTestServer on the port in ctp.server.port. It checks that serving
 * numbers are handed out one per execution until the pool is empty, and that a stop only frees the
 * number for the phone that started the execution. It also checks that the operator URL comes from
 * the server, and that nothing comes back when no server runs.
 */
package com.evrerel.phone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CloudTestServer;

@RunWith(RobolectricTestRunner.class)
public class StatusUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private CloudTestServer server;

	private void startServer() throws Exception {
		// The pool holds two numbers, and a URL is set for the dial type.
		server = new CloudTestServer(Integer.parseInt(System.getProperty("ctp.server.port")), "10086", "10010",
				"dial=http://127.0.0.1/dial");
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Each call reports as a separate phone: the IMEI and the derived IMSI identify who started an
	 * execution.
	 */
	private StatusObject serve(String imei) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(imei);
		shadowOf(tm).setSubscriberId("4600" + imei);
		return StatusUtils.uploadStatus(context, "case1", "0", "100", "200");
	}

	@Test
	public void eachPhoneGetsAFreeNumberUntilNoneIsLeft() throws Exception {
		startServer();
		StatusObject first = serve("111");
		assertEquals(Arrays.asList("10086"), first.num_list);
		assertEquals("1", first.executeID);
		assertEquals(Arrays.asList("10010"), serve("222").num_list);
		StatusObject none = serve("333");
		// The third phone finds the pool empty and gets an empty list and an empty execution ID,
		// not nulls.
		assertEquals(Collections.emptyList(), none.num_list);
		assertEquals("", none.executeID);
	}

	@Test
	public void stoppingFreesTheNumberOfThePhoneThatRanIt() throws Exception {
		startServer();
		String executeID = serve("111").executeID;
		serve("222");
		// Another phone's IMEI and IMSI reach the server, which does not stop this execution.
		assertNull(StatusUtils.uploadStopStatusAction(context, executeID).executeID);
		// The number was not freed, so a third phone still gets nothing.
		assertTrue(serve("333").num_list.isEmpty());

		serve("111");
		// Back as phone 111, the stop succeeds and echoes the ID, and 10086 returns to the pool
		// for phone 333.
		assertEquals(executeID, StatusUtils.uploadStopStatusAction(context, executeID).executeID);
		assertEquals(Arrays.asList("10086"), serve("333").num_list);
	}

	@Test
	public void operatorUrlComesFromTheServer() throws Exception {
		startServer();
		// Only the dial type has a URL on the server, so this call must have asked for that type.
		assertEquals("http://127.0.0.1/dial", StatusUtils.getOperatorPhoneNum());
	}

	@Test
	public void serverDownGivesNothing() {
		// No server is started here, so the status fields are null and the URL is "".
		StatusObject status = serve("111");
		assertNull(status.num_list);
		assertNull(status.executeID);
		assertEquals("", StatusUtils.getOperatorPhoneNum());
	}
}
