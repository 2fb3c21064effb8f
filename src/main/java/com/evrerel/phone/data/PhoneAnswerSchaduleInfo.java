/*
 * Holds the counters of an answering-side call test and turns them into display strings: a success
 * rate of holdonTime over ringTime, a "held/rung" count, and a single-call progress of
 * holdonDuration over answerDuration. The string getters recompute from the int fields on each
 * call, so they reflect the latest setter values. toString joins these strings with "$" between a
 * leading "|" and a trailing "|progress", and logs the result.
 */
package com.evrerel.phone.data;

import com.evrerel.monitorlibrary.util.UtilsMethod;
import com.evrerel.phone.util.OTSLog;

public class PhoneAnswerSchaduleInfo {

	private static final String DOLLAR = "$";

	// 00分钟 (persent) |OK | MO接通率 (persent) |单呼进度 (persent)
	// 主体可展示内容
	private String testDuration = "--"; // 已测试时间
	private String testStatus = "--"; // OK
	private String testCount = "--"; // MO呼叫次呼己成功次数/总次数
	private int ringTime = 0;
	private int holdonTime = 0;
	private int holdonDuration = 0;
	private int answerDuration = 0;
	private boolean isTestFinished = false;

	
	public boolean isTestFinished() {
		return isTestFinished;
	}

	public void setTestFinished(boolean isTestFinished) {
		this.isTestFinished = isTestFinished;
	}

	public int getHoldonDuration() {
		return holdonDuration;
	}

	public void setHoldonDuration(int holdonDuration) {
		this.holdonDuration = holdonDuration;
	}

	public int getAnswerDuration() {
		return answerDuration;
	}

	public void setAnswerDuration(int answerDuration) {
		this.answerDuration = answerDuration;
	}

	/**
	 * Once the test is finished this always reports "100", whatever the durations hold. With no
	 * answer duration yet it shows "--".
	 */
	public String getSingleProgress() {
		String singleProgress = "--";
		if (true == isTestFinished) {
			singleProgress = "100";
		} else if (0 != answerDuration) {
			// Share of the answer duration already held, e.g. holdonDuration 30 of answerDuration
			// 120 gives 25.0 before decFormat.
			singleProgress = UtilsMethod.decFormat
					.format((double) holdonDuration
							/ answerDuration * 100);
		}

		return singleProgress;
	}

	public String getTestStatus() {
		return testStatus;
	}

	public void setTestStatus(String testStatus) {
		this.testStatus = testStatus;
	}

	public String getSuccessRate() {
		String successRate = "";
		// A zero ringTime shows "--" and so avoids dividing by zero; otherwise e.g. holdonTime 3
		// of ringTime 4 gives 75.0 before decFormat.
		if (0 == ringTime) {
			successRate = "--";
		} else {
			successRate = UtilsMethod.decFormat
					.format((double) holdonTime / ringTime * 100);
		}

		return successRate;
	}

	public String getTestCount() {
		// Rebuilt from the two counters on each call, so a string passed to setTestCount only
		// lasts until the next getTestCount.
		testCount = holdonTime + "/" + ringTime;
		return testCount;
	}

	public void setTestCount(String testCount) {
		this.testCount = testCount;
	}

	public int getRingTime() {
		return ringTime;
	}

	public void setRingTime(int ringTime) {
		this.ringTime = ringTime;
	}

	public int getHoldonTime() {
		return holdonTime;
	}

	public void setHoldonTime(int holdonTime) {
		this.holdonTime = holdonTime;
	}
	
	public String toString() {

		// Field order is elapsed time, status, success rate, count, ring count, then single
		// progress; the rates carry "(%)" and testDuration stays at its "--" default.
		String result = "|" + testDuration + DOLLAR + getTestStatus()
				+ DOLLAR + getSuccessRate() + "(%)" + DOLLAR + getTestCount()
				+ DOLLAR + getRingTime() + DOLLAR + getSingleProgress() + "(%)"
				+ "|" + "progress";
		// Logs each built string under the tag "123456".
		OTSLog.i("123456", "result = " + result);
		return result;

	}
}
