/*
 * Checks ResultInfo's per-call text (toString(false)) and summary text (toString(true)) in
 * English, in Chinese and in a language with no table. It also checks how the success rate is
 * rounded and how the success count is clamped.
 */
package com.evrerel.phone.data;

import static org.junit.Assert.assertEquals;

import com.evrerel.phone.util.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultInfoTest {

	private static ResultInfo result(String requestType, int messages, int successes) {
		ResultInfo info = new ResultInfo();
		info.setRequestType(requestType);
		info.setStartTestTime("10:00");
		info.setEndTime("10:05");
		info.setMessageCount(messages);
		info.setSuccessCount(successes);
		return info;
	}

	@Test
	public void callingTestInEnglish() {
		// LanguageManager is a shared singleton, so each test that compares labels sets its
		// language first.
		LanguageManager.getInstance().init(LanguageManager.class, "en");
		ResultInfo info = result("0", 3, 2);
		info.setSuccess(true);
		// A calling test with success set reports the call result, while the summary form reports
		// the counts instead.
		assertEquals("Start time: 10:00\nEnd time: 10:05\nTest type: Calling test\nVoice call succeeded\n",
				info.toString(false));
		assertEquals("Start time: 10:00\nEnd time: 10:05\nTest type: Calling test\n"
				+ "3 calls, 2 successes, success rate 66.67%\n", info.toString(true));
	}

	@Test
	public void calledTestInChinese() {
		LanguageManager.getInstance().init(LanguageManager.class, "zh");
		ResultInfo info = result("1", 2, 1);
		info.setLastInComingRingTime("10:01");
		info.setLastInComingActionTime("10:02");
		info.setLastInComingEndTime("10:03");
		info.setInComingNumber("10086");
		// For a called test, the per-call form lists the incoming call's times and number in place
		// of the start and end times.
		assertEquals("来电时间：10:01\n接听时间：10:02\n挂断时间：10:03\n来电号码：10086\n", info.toString(false));
		// One success in two calls prints as 50.0%, while two in three prints as 66.67%.
		assertEquals("开始时间：10:00\n结束时间：10:05\n测试类型：被叫测试\n共呼叫2次，成功1次，成功率50.0%\n",
				info.toString(true));
	}

	@Test
	public void failedCallInTheDefaultLanguage() {
		// "fr" has no labels of its own, so the English text is expected.
		LanguageManager.getInstance().init(LanguageManager.class, "fr");
		assertEquals("Start time: 10:00\nEnd time: 10:05\nTest type: Calling test\nVoice call failed\n",
				result("0", 1, 0).toString(false));
	}

	@Test
	public void successRateRoundsAndSuccessesAreClamped() {
		// With zero messages the rate is "0%".
		assertEquals("0%", result("0", 0, 0).getSuccessRate());
		assertEquals("33.33%", result("0", 3, 1).getSuccessRate());
		// Five successes out of two messages are clamped to 2, which gives 100.0%.
		ResultInfo info = result("0", 2, 5);
		assertEquals(2, info.getSuccessCount());
		assertEquals("100.0%", info.getSuccessRate());
	}
}
