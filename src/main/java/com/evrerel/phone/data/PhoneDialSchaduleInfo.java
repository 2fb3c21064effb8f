/*
 * Tracks a dialing test: the current dial's established time against its total, and the dials done
 * against the planned count. The string getters derive single progress, total progress, success
 * rate and count from the int fields whenever they are called. Calling setSingTestFinish(true) at
 * the end of a dial makes single progress read "100.00" regardless of the times. toString packs
 * all of these with "$" between a leading "|" and a trailing "|progress".
 */
package com.evrerel.phone.data;

import com.evrerel.monitorlibrary.util.UtilsMethod;

public class PhoneDialSchaduleInfo {

	private static final String DOLLAR = "$";
	private String testDuration = "--"; // 已测试时间
	private int establishedTime = 0;

	private int totalEstablishedTime = 0;
	private String successRate = "";// 成功率
	private String testCount = ""; // MO呼叫次呼己成功次数/总次数

	private String singleProgress; // 单呼进度

	private String waitTime = ""; // 停留时间
	private String totalProgress; // 总进度
	private int totalCount = 0; // 总计数
	private int nowCount = 0; // 当前计数

	/**
	 * Checked first by getSingleProgress, so while true it hides whatever the established times
	 * hold.
	 */
	private boolean isSingTestFinish = false; //当前单次拨号是否结束

	public boolean isSingTestFinish() {
		return isSingTestFinish;
	}

	public void setSingTestFinish(boolean isSingleTestFinish) {
		this.isSingTestFinish = isSingleTestFinish;
	}

	/**
	 * A finished dial reports "100.00", whatever the established times hold. With no total
	 * established time yet it shows "--".
	 */
	public String getSingleProgress() {

		String singleProgress = "--";
		if (isSingTestFinish == true) {
            singleProgress = "100.00";
		} else if (0 != totalEstablishedTime) {
            // For example, establishedTime 15 of totalEstablishedTime 60 gives 25.0 before
            // decFormat.
            singleProgress = UtilsMethod.decFormat
                    .format((double) establishedTime
                            / totalEstablishedTime * 100);
		}
		
		return singleProgress;
	}

	public void setSingleProgress(String singleProgress) {
		this.singleProgress = singleProgress;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getNowCount() {
		return nowCount;
	}

	public void setNowCount(int nowCount) {
		this.nowCount = nowCount;
	}

	public int getTotalEstablishedTime() {
		return totalEstablishedTime;
	}

	public void setTotalEstablishedTime(int totalEstablishedTime) {
		this.totalEstablishedTime = totalEstablishedTime;
	}

	public int getEstablishedTime() {
		return establishedTime;
	}

	public void setEstablishedTime(int establishedTime) {
		this.establishedTime = establishedTime;
	}

	public String getSuccessRate() {
		// The rate is all-or-nothing for the current dial: "100" once establishedTime is above
		// zero, otherwise "0", including for negative values.
		return (establishedTime > 0) ? ("100") : ("0");
	}

	public String getTestCount() {
		// Shows dials done over planned dials, e.g. "2/5".
		return nowCount + "/" + totalCount;
	}

	public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * Share of dials done, e.g. nowCount 2 of totalCount 5 gives 40 before decFormat; "--" with no
	 * total count.
	 */
	public String getTotalProgress() {
		return 0 == totalCount ? "--" : UtilsMethod.decFormat
				.format((double) nowCount / totalCount * 100);
	}
	
	public String toString() {
		
		// Column order is established time in seconds, elapsed time, success rate, count, wait
		// time, total progress and single progress.
		String result = "|" + getEstablishedTime() + "(s)" + DOLLAR + testDuration + DOLLAR
                + getSuccessRate() + "(%)" + DOLLAR + getTestCount() + DOLLAR
                + getWaitTime() + "(s)" + DOLLAR + getTotalProgress() + "(%)"
                + DOLLAR + getSingleProgress() + "(%)" + "|" + "progress";

		return result;

	}
}
