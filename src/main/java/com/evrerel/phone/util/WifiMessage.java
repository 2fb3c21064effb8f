/*
 * Mutable holder for a Wi-Fi network's name, signal strength and MAC address, all kept as strings
 * and null until set.
 */
package com.evrerel.phone.util;

public class WifiMessage {

	private String ssid;
	/**
	 * Kept as text, so units and parsing are left to the caller.
	 */
	private String wifiRssi;
	private String macAddr;
	
	public String getSsid() {
		return ssid;
	}

	/**
	 * 设置wifi名称
	 * @param ssid
	 */
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getWifiRssi() {
		return wifiRssi;
	}

	/**
	 * 设置wifi强度
	 * @param wifiRssi
	 */
	public void setWifiRssi(String wifiRssi) {
		this.wifiRssi = wifiRssi;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}
	
	
}
