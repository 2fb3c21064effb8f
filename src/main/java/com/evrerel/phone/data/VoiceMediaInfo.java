/*
 * Holds the directories and naming parts for call recordings and builds the .wav paths from them
 * on request.
 */
package com.evrerel.phone.data;

import java.io.File;

public class VoiceMediaInfo {

	private String voiceMeiaPath;
	private String voiceTempPath;
	private String timestamp;
	private String runtime;
	private String voiceName;

	// type 0: 临时录音文件名, type 1: 最终录音文件名
	public String getVoiceName(int type) {
		// Type 0 gives a fixed "call.wav" in the temp directory; type 1 gives
		// "<timestamp>-<runtime>.wav" in the media directory, e.g. timestamp "t" and runtime "r"
		// give "t-r.wav". Any other type returns the last name built, or null if none was built,
		// and unset parts are concatenated as "null".
		if (type == 0) {
			voiceName = voiceTempPath + File.separator + "call" + ".wav";
		} else if (type == 1) {
			voiceName = voiceMeiaPath + File.separator + getTimestamp() + "-"
					+ getRuntime() + ".wav";
		}
		return voiceName;
	}

	public String getVoiceMeiaPath() {
		return voiceMeiaPath;
	}

	public void setVoiceMeiaPath(String voiceMeiaPath) {
		this.voiceMeiaPath = voiceMeiaPath;
	}

	public String getVoiceTempPath() {
		return voiceTempPath;
	}

	public void setVoiceTempPath(String voiceTempPath) {
		this.voiceTempPath = voiceTempPath;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}
}
