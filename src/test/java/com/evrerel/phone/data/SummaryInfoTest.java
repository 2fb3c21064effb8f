/*
 * Checks SummaryInfo's comma-separated row for a calling test and for a called test. The columns
 * and the success column depend on the test type.
 */
package com.evrerel.phone.data;

import static org.junit.Assert.assertEquals;

import com.evrerel.phone.util.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummaryInfoTest {

	private static SummaryInfo summary(String testType) {
		SummaryInfo info = new SummaryInfo();
		info.setStartTime("10:00");
		info.setTestType(testType);
		info.setNetwork("LTE");
		return info;
	}

	@Test
	public void callingTestWritesEveryColumn() {
		LanguageManager.getInstance().init(LanguageManager.class, "en");
		SummaryInfo info = summary("0");
		info.setWaitTime("");
		info.setConnectTime(800);
		info.setEstablishedTime(3);
		info.setBackToLte("40");
		info.rssi1 = "-90";
		info.phoneNumber = "10086";
		// A calling test writes 22 columns: the connect time 800 stays as is, the established time
		// 3 appears as 3000, and unset fields print as null or as nothing.
		assertEquals("10:00,Calling test,LTE,Success,100%,0,800,3000,0,40,,,,,null,-90,null,null,,null,null,10086",
				info.toString());
	}

	@Test
	public void calledTestWritesFiveColumns() {
		LanguageManager.getInstance().init(LanguageManager.class, "zh");
		SummaryInfo info = summary("1");
		info.setWaitTime("2.5");
		// A called test writes five columns. A numeric wait time such as "2.5" counts as success
		// at 100%, while "x" counts as failure at 0%.
		assertEquals("10:00,被叫测试,LTE,成功,100%", info.toString());
		info.setWaitTime("x");
		assertEquals("10:00,被叫测试,LTE,失败,0%", info.toString());
	}
}
