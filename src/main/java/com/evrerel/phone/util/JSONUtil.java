/*
 * Loads one task-parameter JSON file into string fields describing a dial or answer task, and
 * exposes them through getters. The constructor picks the parser from two MainActivity flags:
 * keySet selects case-insensitive key matching, and otherwise isCaseLower chooses between fixed
 * lower-case keys and fixed mixed-case keys. Every parser opens the file through openTaskFile,
 * joins its lines, drops a leading byte-order mark and parses with org.json. Errors are printed
 * and end the parse, leaving later fields null. Most getters turn a null field into "", and a dial
 * task with target type "0" puts its number in listDIALTarget.
 */
package com.evrerel.phone.util;

import android.content.Context;
import android.os.Environment;

import com.evrerel.phone.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JSONUtil {
	private static final String SDCard = Environment
			.getExternalStorageDirectory().getPath();
	private String taskItemID;
	private String taskItemName;
	private String requestType;
	private String DIALtargettype;
	private String DIALTarget;
	private String recording;
	private String getthourghtime;
	private String timeOut;
	private String taskinterval;
	private String runTime;
	private String answerInterval;
	private String paircode;
	/**
	 * Whichever parser runs creates this list first, so it is never null after construction, and
	 * one parse adds at most one number.
	 */
	private List<String> listDIALTarget = null;
	private String waitTimer_BeforeCall;
	private String waitTimer_AfterCall;
	/**
	 * Copied from paircode after parsing; in the key-matching parser this happens only once the
	 * whole key loop has finished.
	 */
	private String pairCode;

	/**
	 * Only a failure to close the stream escapes as IOException; a missing file or bad JSON is
	 * caught and printed inside the chosen parser.
	 */
	public JSONUtil(String taskItemParamPath, Context context,
			String localPhoneNum, String targetPhoneNum) throws IOException {
		if (MainActivity.keySet) {
			JSONUtilKey(taskItemParamPath, context, localPhoneNum, targetPhoneNum);
		} else {
			if (!MainActivity.isCaseLower) {
				JSONUtilNormal(taskItemParamPath, context, localPhoneNum,
						targetPhoneNum);
			} else {
				JSONUtilLower(taskItemParamPath, context, localPhoneNum,
						targetPhoneNum);
			}
		}

	}

	public void JSONUtilKey(String taskItemParamPath, Context context, String localPhoneNum, String targetPhoneNum)
			throws IOException {
		InputStream is = null;

		if (listDIALTarget == null) {
			listDIALTarget = new ArrayList<String>();
		}

		try {
			File file = new File(taskItemParamPath);
			is = new FileInputStream(file);
			// The file is decoded as GBK, or as UTF-8 when it starts with a byte-order mark.
			InputStreamReader isr = openTaskFile(is);
			BufferedReader buffe = new BufferedReader(isr);
			String line = "";
			String temp;
			// Lines are joined with no separator. Newlines between JSON tokens are only
			// whitespace, so dropping them does not change the parse.
			while ((temp = buffe.readLine()) != null) {
				line = line + temp;
			}
			if (line != null && line.startsWith("\ufeff")) {
				line = line.substring(1);
			}

			JSONObject jb = new JSONObject(line);
			// Keys may come in any order and are compared ignoring case, so "TaskItemID" and
			// "taskitemid" both fill taskItemID; unknown keys are skipped.
			Iterator<String> iter = jb.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				if (key.equalsIgnoreCase("taskitemid")) {
					taskItemID = jb.getString(key);
				} else if (key.equalsIgnoreCase("taskitemname")) {
					taskItemName = jb.getString(key);
				} else if (key.equalsIgnoreCase("paircode")) {
					paircode = jb.getString(key);
				} else if (key.equalsIgnoreCase("taskitempara")) {
					JSONObject taskItemPara = jb.getJSONObject(key);
					Iterator<String> iterItem = taskItemPara.keys();
					while (iterItem.hasNext()) {
						String keyItem = iterItem.next();
						if (keyItem.equalsIgnoreCase("dailtype")) {
							requestType = taskItemPara.getString(keyItem);
						} else if (keyItem.equalsIgnoreCase("targetphonetype")) {
							DIALtargettype = taskItemPara.getString(keyItem);
						} else if (keyItem.equalsIgnoreCase("targetphonenum")) {
							DIALTarget = taskItemPara.getString(keyItem);
						}else if (keyItem.equalsIgnoreCase("autoanswertimer")) {
							answerInterval = taskItemPara.getString(keyItem);
						}  else if (keyItem.equalsIgnoreCase("audio_recording")) {
							recording = taskItemPara.getString(keyItem);
						} else if (keyItem.equalsIgnoreCase("callertimeout")) {
							getthourghtime = taskItemPara.getString(keyItem);
						} else if (keyItem.equalsIgnoreCase("tasktimeout")) {
							timeOut = taskItemPara.getString(keyItem);
						}  else if (keyItem.equalsIgnoreCase("taskinterval")) {
							taskinterval = taskItemPara.getString(keyItem);
						}  else if (keyItem.equalsIgnoreCase("exectimes")) {
							runTime = taskItemPara.getString(keyItem);
						}  else if (keyItem.equalsIgnoreCase("waittimer_beforecall")) {
							waitTimer_BeforeCall = taskItemPara.getString(keyItem);
						} else if (keyItem.equalsIgnoreCase("waittimer_aftercall")) {
							waitTimer_AfterCall = taskItemPara.getString(keyItem);
						} 
					}
					
					// taskitempara must hold dailtype, and also targetphonetype when dailtype is
					// "0". Otherwise equals throws, the catch ends the parse, and pairCode stays
					// null.
					if (requestType.equals("0")) {// 拨号
						// Only target type "0" adds the number; type "1" and answer tasks leave
						// the list empty.
						if (DIALtargettype.equals("0")) {
							listDIALTarget.add(DIALTarget);
						} else if (DIALtargettype.equals("1")) {

						}
					} else if (requestType.equals("1")) {// 应答
						
					}
				}
			}
			// Reached only when every key was handled without an exception.
			pairCode = paircode;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				is.close();
			}

		}
	}

	public void JSONUtilLower(String taskItemParamPath, Context context,
			String localPhoneNum, String targetPhoneNum) throws IOException {
		InputStream is = null;

		if (listDIALTarget == null) {
			listDIALTarget = new ArrayList<String>();
		}

		try {
			File file = new File(taskItemParamPath);
			is = new FileInputStream(file);
			InputStreamReader isr = openTaskFile(is);
			BufferedReader buffe = new BufferedReader(isr);
			String line = "";
			String temp;
			while ((temp = buffe.readLine()) != null) {
				line = line + temp;
			}
			if (line != null && line.startsWith("\ufeff")) {
				line = line.substring(1);
			}

			JSONObject jb = new JSONObject(line);
			// getString throws JSONException for a missing key, so fields set before it keep their
			// values and later ones stay null. Example: without "callertimeout", recording is set
			// but timeOut, taskinterval and the rest stay null.
			taskItemID = jb.getString("taskitemid");
			taskItemName = jb.getString("taskitemname");
			paircode = jb.getString("paircode");
			pairCode = paircode;
			JSONObject taskItemPara = jb.getJSONObject("taskitempara");
			// The target keys are read only for dailtype "0" and autoanswertimer only for "1"; the
			// keys after this branch are required for every task type.
			requestType = taskItemPara.getString("dailtype");
			if (requestType.equals("0")) {
				DIALtargettype = taskItemPara.getString("targetphonetype");
				DIALTarget = taskItemPara.getString("targetphonenum");
				if (DIALtargettype.equals("0")) {
					listDIALTarget.add(DIALTarget);
				} else if (DIALtargettype.equals("1")) {

				}
			} else if (requestType.equals("1")) {// 应答
				answerInterval = taskItemPara.getString("autoanswertimer");
			}
			recording = taskItemPara.getString("audio_recording");
			getthourghtime = taskItemPara.getString("callertimeout");
			timeOut = taskItemPara.getString("tasktimeout");
			taskinterval = taskItemPara.getString("taskinterval");
			runTime = taskItemPara.getString("exectimes");
			waitTimer_BeforeCall = taskItemPara.getString("waittimer_beforecall");
			waitTimer_AfterCall = taskItemPara.getString("waittimer_aftercall");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				is.close();
			}

		}
	}

	public void JSONUtilNormal(String taskItemParamPath, Context context,
			String localPhoneNum, String targetPhoneNum) throws IOException {
		InputStream is = null;

		if (listDIALTarget == null) {
			listDIALTarget = new ArrayList<String>();
		}

		try {
			// This goes through OTSLog, so it appears only while its debug flag is on.
			OTSLog.e("123456", "Phone---taskItemParamPath-->" + taskItemParamPath);
			File file = new File(taskItemParamPath);
			is = new FileInputStream(file);
			InputStreamReader isr = openTaskFile(is);
			BufferedReader buffe = new BufferedReader(isr);
			String line = "";
			String temp;
			while ((temp = buffe.readLine()) != null) {
				line = line + temp;
			}
			if (line != null && line.startsWith("\ufeff")) {
				line = line.substring(1);
			}
			OTSLog.e("123456", "Phone---content-->" + line);
			JSONObject jb = new JSONObject(line);
			// Key names must match exactly, e.g. "taskItemID" and not "taskitemid"; a missing or
			// differently cased key ends the parse at that point.
			taskItemID = jb.getString("taskItemID");
			taskItemName = jb.getString("taskItemName");
			paircode = jb.getString("PairCode");
			pairCode = paircode;
			JSONObject taskItemPara = jb.getJSONObject("taskItemPara");
			requestType = taskItemPara.getString("DailType");
			if (requestType.equals("0")) {
				DIALtargettype = taskItemPara.getString("TargetPhoneType");
				DIALTarget = taskItemPara.getString("TargetPhoneNum");
				if (DIALtargettype.equals("0")) {
					listDIALTarget.add(DIALTarget);
				} else if (DIALtargettype.equals("1")) {

				}
			}
			recording = taskItemPara.getString("Audio_Recording");
			getthourghtime = taskItemPara.getString("CallerTimeout");
			timeOut = taskItemPara.getString("TaskTimeOut");
			taskinterval = taskItemPara.getString("TaskInterval");
			runTime = taskItemPara.getString("ExecTimes");
			// Here AutoAnswerTimer is read for every task type, whereas the lower-case parser
			// reads it only when dailtype is "1".
			answerInterval = taskItemPara.getString("AutoAnswerTimer");
			waitTimer_BeforeCall = taskItemPara.getString("WaitTimer_BeforeCall");
			waitTimer_AfterCall = taskItemPara.getString("WaitTimer_AfterCall");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				is.close();
			}

		}
	}

	/**
	 * GBK text has no byte-order mark, so a file that starts with the UTF-8 one is read as UTF-8,
	 * keeping the mark for the parse methods to strip.
	 */
	private static InputStreamReader openTaskFile(InputStream is) throws IOException {
		BufferedInputStream in = new BufferedInputStream(is);
		byte[] head = new byte[3];
		// mark(3) lets reset rewind over the peeked bytes, so the reader starts at the file's
		// first byte; a file shorter than three bytes is read as GBK.
		in.mark(head.length);
		boolean utf8 = in.read(head) == head.length && head[0] == (byte) 0xEF
				&& head[1] == (byte) 0xBB && head[2] == (byte) 0xBF;
		in.reset();
		return new InputStreamReader(in, utf8 ? "utf-8" : "gbk");
	}

	public String getDIALTarget() {
		return DIALTarget;
	}

	/**
	 * Drops the last path segment and any empty segments, and always starts with "/". Both
	 * "/sdcard/task/a.json" and "sdcard/task/a.json" give "/sdcard/task/", while "a.json" gives
	 * "/".
	 */
	private String getFileDir(String taskItemParamPath) {
		String strPath = "/";
		String[] strPathList = taskItemParamPath.split("/");
		for (int i = 0; i < strPathList.length - 1; i++) {
			if (!strPathList[i].equals("")) {
				strPath += strPathList[i] + "/";
			}
		}
		OTSLog.d("123456", strPath);
		return strPath;
	}

	/**
	 * Returns one entry per line of a UTF-8 file. On any error the lines read so far are returned,
	 * so a missing file yields an empty list.
	 */
	private List<String> readAddr(String filePath) {
		List<String> listNumber = new ArrayList<String>();
		try {
			String encoding = "utf-8";
			File file = new File(filePath);
			InputStreamReader read = new InputStreamReader(new FileInputStream(
					file), encoding);// 考虑到编码格式
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt = null;
			while ((lineTxt = bufferedReader.readLine()) != null) {
				listNumber.add(lineTxt);
			}
			read.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listNumber;
	}

	/**
	 * Storing "" back means later calls also return ""; the other getters with this check behave
	 * the same way.
	 */
	public String getTaskItemID() {
		if (taskItemID == null) {
			taskItemID = "";
		}
		return taskItemID;
	}

	public String getTaskItemName() {
		if (taskItemName == null) {
			taskItemName = "";
		}
		return taskItemName;
	}

	public String getRequestType() {
		if (requestType == null) {
			requestType = "";
		}
		return requestType;
	}

	public String getDIALtargettype() {
		if (DIALtargettype == null) {
			DIALtargettype = "";
		}
		return DIALtargettype;
	}

	public String getRecording() {
		if (recording == null) {
			recording = "";
		}
		return recording;
	}

	public String getGetthourghtime() {
		if (getthourghtime == null) {
			getthourghtime = "";
		}
		return getthourghtime;

	}

	public String getTimeOut() {
		if (timeOut == null) {
			timeOut = "";
		}
		return timeOut;

	}

	public String getTaskinterval() {
		if (taskinterval == null) {
			taskinterval = "";
		}
		return taskinterval;
	}

	public String getRunTime() {
		if (runTime == null) {
			runTime = "";
		}
		return runTime;
	}

	public List<String> getListDIALTarget() {
		return listDIALTarget;
	}

	public String getAnswerInterval() {
		if (answerInterval == null) {
			answerInterval = "";
		}
		return answerInterval;
	}

	/**
	 * There is no null check here, so this returns null when the key was absent or the parse
	 * stopped before reaching it.
	 */
	public String getWaitTimer_BeforeCall() {
		return waitTimer_BeforeCall;
	}

	public String getWaitTimer_AfterCall() {
		return waitTimer_AfterCall;
	}

	public String getPaircode() {
		return paircode;
	}

	/**
	 * This can differ from getPaircode: if the key-matching parser throws after reading paircode,
	 * paircode is set while pairCode is still null.
	 */
	public String getStatusCode() {
		return pairCode;
	}
}
