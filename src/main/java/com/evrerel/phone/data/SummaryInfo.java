/*
 * Holds the summary of one call test and emits it as a comma-separated row. Every row starts with
 * start time, localized test type, network, a localized success verdict and the success rate.
 * Calling tests (testType "0") add wait and connect times, the scaled established time, the two
 * handover delays, GPS, cell, two signal blocks, Wi-Fi strength and phone number. The verdict is
 * derived from established time or wait time and the rate is derived from that verdict, so
 * isSuccess() has to run before getSuccessRate(); toString calls them in that order.
 */
package com.evrerel.phone.data;

import android.text.TextUtils;

import com.evrerel.phone.util.LanguageManager;

public class SummaryInfo {

	private String startTime;
	private String testType;
	private String dialTargettype; //六九语音，普高语音 
	private String network;
	private String waitTime = "0";
	private long connectTime;
	private long establishedTime;
	private String isSuccess; //是否成功
	private String successRate;
	private String fallbackToCs = null;
	private String backToLte = null;
	public String gpsCoordinate = "";// 经纬度
	public String gpsSpeed = "";// GPS速率
	public String cell1 = "";// 小区物理信元id
	public String cell2 = "";// 小区逻辑id	
	// 4G 制式、信号强度(dBm)、IO干扰比
	public String net1standard;// 4G 制式，
	public String rssi1 = "";// A类信号强度(dBm) net1rsrp

	// Signal to Interference plus Noise Ratio,信号与干扰加噪声比
	public String net1sinr;// SINR

	// 4G 制式、信号强度(dBm)、IO干扰比
	public String net2standard;// 4G 制式，
	public String rssi2 = "";// A类信号强度(dBm) net1rsrp

	// Signal to Interference plus Noise Ratio,信号与干扰加噪声比
	public String net2sinr;// SINR
	public String wifiSignalStrength;// wifi信号强度
	public String phoneNumber;// 手机号

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTestType() {
		String type = "";
		// A null testType throws here; the two checks are independent and anything besides "0" or
		// "1" gives an empty string.
		if (testType.equals("0")) {
			type = LanguageManager.getInstance().getString("callTest");
		}
		if (testType.equals("1")) {
			type = LanguageManager.getInstance().getString("receivedTest");
		}
		return type;
	} 

	public void setTestType(String testType) {
		this.testType = testType;
	}
	
	public String getDialTargettype() {
		return dialTargettype;
	}

	public void setDialTargettype(String dialTargettype) {
		this.dialTargettype = dialTargettype;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String isSuccess() {
		// waitTime is text, so it is parsed as a double; a null or unparseable value counts as 0.
		double waitime = 0;
		if (null != waitTime) {
			try {
				waitime = Double.parseDouble(waitTime);
			} catch (Exception e) {
			}
		}
		// 接通时长或停留时长大于0即视为成功
		if (establishedTime > 0 || waitime > 0) {
			// Stores the localized verdict text in the isSuccess field, and getSuccessRate later
			// compares against that text.
			isSuccess = LanguageManager.getInstance().getString("success");
		} else {
			isSuccess = LanguageManager.getInstance().getString("false");
		}
		return isSuccess;
	}
	public String getSuccessRate() {
		// isSuccess is null until isSuccess() has run, so calling this first throws. Only a
		// verdict equal to "success" ignoring case, or to the escaped literal, yields "100%"; any
		// other localized text yields "0%".
		if(isSuccess.equalsIgnoreCase("success") || "\u6210\u529f".equals(isSuccess)){
			successRate = "100%";
		}else
			successRate = "0%";
		return successRate; 
	}

	public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	public long getConnectTime() {
		return connectTime;
	}

	public void setConnectTime(long connectTime) {
		this.connectTime = connectTime;
	}

	public long getEstablishedTime() {
		return establishedTime;
	}

	public void setEstablishedTime(long establishedTime) {
		this.establishedTime = establishedTime;
	}

	public String getFallbackToCs() {
		return fallbackToCs;
	}

	public void setFallbackToCs(String fallbackToCs) {
		this.fallbackToCs = fallbackToCs;
	}

	public String getBackToLte() {
		return backToLte;
	}

	public void setBackToLte(String backToLte) {
		this.backToLte = backToLte;
	}

	public String toString() {

		String divide = ",";
		StringBuilder summaryBuilder = new StringBuilder();
		summaryBuilder.append(getStartTime()).append(divide);// 测试开始时间
		summaryBuilder.append(getTestType()).append(divide);// 测试类型
		summaryBuilder.append(getNetwork()).append(divide);// 网络类型
		summaryBuilder.append(isSuccess()).append(divide);// 是否成功
		summaryBuilder.append(getSuccessRate()); // 成功率
		
		// The extra columns are written only for calling tests, so rows for other types are
		// shorter.
		if("0".equals(testType))//主叫语音
		{
			// A null or empty wait time is written as "0" so the column is never blank.
			summaryBuilder.append(divide).append(TextUtils.isEmpty(getWaitTime())?"0":getWaitTime());// 停留时间(s)
			summaryBuilder.append(divide).append(getConnectTime());// 呼叫接通时间
			// Multiplied by 1000 before output, e.g. 12 is written as 12000.
			summaryBuilder.append(divide).append(getEstablishedTime() * 1000);
			// Unset handover delays (null) are written as "0".
			summaryBuilder.append(divide).append(getFallbackToCs() == null ? "0" : fallbackToCs);// Volte切CS时延(ms)
			summaryBuilder.append(divide).append(getBackToLte() == null ? "0" : backToLte);// CS切Volte时延(ms)
			
			// The public fields are appended as they are; those without an initializer, such as
			// net1standard, appear as "null" when never assigned.
			summaryBuilder.append(divide).append(gpsCoordinate);// 经纬度
			summaryBuilder.append(divide).append(gpsSpeed);// GPS速率
			summaryBuilder.append(divide).append(cell1);// 小区物理信元id
	        summaryBuilder.append(divide).append(cell2);// 小区逻辑id	
			// 4G 制式、信号强度(dBm)、IO干扰比
			summaryBuilder.append(divide).append(net1standard);// 4G 制式，
			summaryBuilder.append(divide).append(rssi1);// A类信号强度(dBm) net1rsrp
			// Signal to Interference plus Noise Ratio,信号与干扰加噪声比
			summaryBuilder.append(divide).append(net1sinr);// SINR
			
			// 4G 制式、信号强度(dBm)、IO干扰比
			summaryBuilder.append(divide).append(net2standard);// 4G 制式，
			summaryBuilder.append(divide).append(rssi2);// A类信号强度(dBm) net1rsrp
			// Signal to Interference plus Noise Ratio,信号与干扰加噪声比
			summaryBuilder.append(divide).append(net2sinr);// SINR
			summaryBuilder.append(divide).append(wifiSignalStrength);// wifi信号强度
			summaryBuilder.append(divide).append(phoneNumber);// 手机号
		}
		return summaryBuilder.toString();
	}
}
