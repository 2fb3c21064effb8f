/*
 * Holds two CSV strings per instance, plus static values shared by all instances: a version name,
 * a log version suffix defaulting to "_10", and the "$" skip marker.
 */
package com.evrerel.phone.data;

public class TestSettings {
	
	public static String OTSVersionName;
	
	public static final String KPI_SKIP = "$";
	public static  String logVersionName = "_10";

	private String abstractCSV;

	private String detailCSV;

	public String getAbstractCSV() {
		return abstractCSV;
	}

	public void setAbstractCSV(String abstractCSV) {
		this.abstractCSV = abstractCSV;
	}

	public String getDetailCSV() {
		return detailCSV;
	}

	public void setDetailCSV(String detailCSV) {
		this.detailCSV = detailCSV;
	}

}
