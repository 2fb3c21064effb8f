/*
 * Checks the progress strings of the dial and answer progress objects, field by field. Each string
 * is "$"-separated and wrapped in "|...|progress".
 */
package com.evrerel.phone.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressInfoTest {

	@Test
	public void dialProgressWhileDialingAndFinished() {
		PhoneDialSchaduleInfo info = new PhoneDialSchaduleInfo();
		info.setEstablishedTime(5);
		info.setTotalEstablishedTime(20);
		info.setNowCount(2);
		info.setTotalCount(5);
		info.setWaitTime("3");
		// 5 of 20 seconds established gives 25.00%, and call 2 of 5 gives 40.00%.
		assertEquals("|5(s)$--$100(%)$2/5$3(s)$40.00(%)$25.00(%)|progress", info.toString());

		info.setEstablishedTime(0);
		info.setSingTestFinish(true);
		// Finishing the single test raises its share to 100.00%, while an established time of 0
		// shows 0(%).
		assertEquals("|0(s)$--$0(%)$2/5$3(s)$40.00(%)$100.00(%)|progress", info.toString());
	}

	@Test
	public void answerProgressWithRingsAndWithNone() {
		PhoneAnswerSchaduleInfo info = new PhoneAnswerSchaduleInfo();
		info.setHoldonDuration(1);
		info.setAnswerDuration(3);
		// A hold-on of 1 against an answer duration of 3 gives 33.33%.
		assertEquals("|--$--$--(%)$0/0$0$33.33(%)|progress", info.toString());

		info.setRingTime(4);
		info.setHoldonTime(3);
		info.setTestCount("9/9");
		info.setTestFinished(true);
		// Hold-on 3 of ring 4 shows as 3/4 and 75.00%, and the count "9/9" set here does not
		// appear.
		assertEquals("|--$--$75.00(%)$3/4$4$100(%)|progress", info.toString());
	}
}
