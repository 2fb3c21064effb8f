/*
 * Collects the outcome of a call test and renders it as localized text through LanguageManager
 * keys. requestType "0" marks a calling test and "1" a receiving test, and it chooses both the
 * label from getRequestType and the layout built by toString(boolean). While a test runs, toString
 * shows per-call detail: the last incoming call's times and number, or whether the outgoing call
 * succeeded. Once the test is finished, it shows start time, end time, type and totals.
 * requestType must be set before getRequestType or toString is used, since both call equals on it.
 */
package com.evrerel.phone.data;

import com.evrerel.phone.util.LanguageManager;

public class ResultInfo {

	private String startTime;// 开始时间
	private String endTime;// 结束时间
	private String requestType;// 测试类型 "0":主叫测试, "1":被叫测试
	private int messageCount;
	private int successCount;
	private String successRate;
	private String lastInComingRingTime;
	private String lastInComingActionTime;
	private String lastInComingEndTime;
	private String inComingNumber;
	private String startTestTime;
	private boolean isSuccess = false;
	
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns endTime despite the spelling of its name, and setEndTime writes the same field.
	 */
	public String getEndtTime() {
		return endTime;
	}

	public void setEndTime(String endtTime) {
		this.endTime = endtTime;
	}

	public String getRequestType() {

		String type = "";
		// A null requestType throws a NullPointerException here; any value other than "0" or "1"
		// yields an empty label.
		if (requestType.equals("0")) {
			type = LanguageManager.getInstance().getString("callTest");
		} else if (requestType.equals("1")) {
			type = LanguageManager.getInstance().getString("receivedTest");
		}

		return type;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(int successCount) {
		// Caps successCount at the current messageCount, so messageCount has to be set first: with
		// messageCount 5, passing 7 stores 5. If messageCount is set afterwards, the cap is not
		// reapplied.
		if (successCount > messageCount) {
			this.successCount = messageCount;
		} else {
			this.successCount = successCount;
		}
	}

	public String getLastInComingRingTime() {
		return lastInComingRingTime;
	}

	public void setLastInComingRingTime(String lastInComingRingTime) {
		this.lastInComingRingTime = lastInComingRingTime;
	}

	public String getLastInComingActionTime() {
		return lastInComingActionTime;
	}

	public void setLastInComingActionTime(String lastInComingActionTime) {
		this.lastInComingActionTime = lastInComingActionTime;
	}

	public String getLastInComingEndTime() {
		return lastInComingEndTime;
	}

	public void setLastInComingEndTime(String lastInComingEndTime) {
		this.lastInComingEndTime = lastInComingEndTime;
	}

	public String getInComingNumber() {
		return inComingNumber;
	}

	public void setInComingNumber(String inComingNumber) {
		this.inComingNumber = inComingNumber;
	}

	public String getSuccessRate() {
		// A zero messageCount gives "0%" instead of dividing by zero.
		if(messageCount == 0 )
		{
			successRate = "0%";
		}
		else
		{
			// The multiplication by 1.0d forces floating division: 2 of 3 gives 66.666..., which
			// convert turns into "66.67%".
			successRate = convert(successCount*1.0d / messageCount*100)+"%";
		}
		return successRate;
	}
	
	 private static double convert(double num)
     {
         // Rounds to two decimals: 66.6667 becomes 6666.67, rounds to 6667, and dividing by 100.0
         // gives 66.67.
         long convert = Math.round(num * 100);
         return ((int)convert)/100.0;
     }

	
	public String getStartTestTime() {
		return startTestTime;
	}

	public void setStartTestTime(String startTestTime) {
		this.startTestTime = startTestTime;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String toString(boolean isTestFinish) {

		StringBuilder resultBuilder = new StringBuilder();
		String lineBreak = "\n";
		// Receiving test; the isTestFinish flag switches between last-call detail and the final
		// summary.
		if (requestType.equals("1")) // 被叫
		{
			// In progress: ring, answer and hang-up times plus the caller number of the most
			// recent incoming call, one per line.
			if (isTestFinish == false) {
				resultBuilder.append(LanguageManager.getInstance().getString("callTime"));
				resultBuilder.append(getLastInComingRingTime());
				resultBuilder.append(lineBreak);
				resultBuilder.append(LanguageManager.getInstance().getString("callComingActionTime"));
				resultBuilder.append(getLastInComingActionTime());
				resultBuilder.append(lineBreak);
				resultBuilder.append(LanguageManager.getInstance().getString("callHangUpTime"));
				resultBuilder.append(getLastInComingEndTime());
				resultBuilder.append(lineBreak);
				resultBuilder.append(LanguageManager.getInstance().getString("callNumber"));
				resultBuilder.append(getInComingNumber());
			}
			else
			{
				resultBuilder.append(LanguageManager.getInstance().getString("startTime"));
				resultBuilder.append(getStartTestTime());
				resultBuilder.append(lineBreak);
				resultBuilder.append(LanguageManager.getInstance().getString("endTime"));
				resultBuilder.append(getEndtTime());
				resultBuilder.append(lineBreak);
				resultBuilder.append(LanguageManager.getInstance().getString("testType"));
				resultBuilder.append(getRequestType());
				resultBuilder.append(lineBreak);
				// The "allTestTime" text receives the message count, success count and formatted
				// rate as format arguments.
				resultBuilder.append(LanguageManager.getInstance().getString("allTestTime", getMessageCount(),getSuccessCount(),getSuccessRate()));
			}
		} else if (requestType.equals("0")) //主叫
		{
			resultBuilder.append(LanguageManager.getInstance().getString("startTime"));
			// Reads the field directly, which holds the same value that getStartTestTime returns
			// in the receiving branch.
			resultBuilder.append(startTestTime);
			resultBuilder.append(lineBreak);
			resultBuilder.append(LanguageManager.getInstance().getString("endTime"));
			resultBuilder.append(getEndtTime());
			resultBuilder.append(lineBreak);
			resultBuilder.append(LanguageManager.getInstance().getString("testType"));
			resultBuilder.append(getRequestType());
			resultBuilder.append(lineBreak);
			if(isTestFinish == true)
			{
			resultBuilder.append(LanguageManager.getInstance().getString("allTestTime", getMessageCount(),getSuccessCount(),getSuccessRate()));
			}
			else //结果的一部分
			{
				// Mid-test, only the verdict of the latest outgoing call is shown, taken from the
				// isSuccess flag.
				if(isSuccess() == true)
				{
					resultBuilder.append(LanguageManager.getInstance().getString("voiceCallssuccess"));
				}
				else
				{
					resultBuilder.append(LanguageManager.getInstance().getString("voiceCallfail"));
				}
			}
		}

		// Every result ends in a newline; for a requestType other than "0" or "1" the output is
		// only "\n".
		return resultBuilder.toString() + "\n";
	}
}
