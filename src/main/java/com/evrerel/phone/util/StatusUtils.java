/*
 * Talks to a test server over HTTP GET. uploadStatus asks for a serving number for a test case and
 * returns it, with an execution ID, in a StatusObject. uploadStopStatus runs
 * uploadStopStatusAction on a new thread to report, with that ID, that the run has stopped.
 * getOperatorPhoneNum fetches a dial URL string. Each request builds its URL from IP and PORT and
 * uses 10-second timeouts. The response body is parsed as JSON only on HTTP 200 with a non-empty
 * body. Failures give back an empty result instead of an exception.
 */
package com.evrerel.phone.util;

import android.content.Context;

import com.evrerel.monitorlibrary.util.UtilsMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusUtils {
	// The cloud test server, set with the system properties ctp.server.ip and ctp.server.port.
	private static final String IP = System.getProperty("ctp.server.ip", "203.0.113.10");
	/**
	 * Like IP, this is read once when the class loads, so changing the property later does not
	 * affect these requests.
	 */
	private static final String PORT = System.getProperty("ctp.server.port", "80");

	/**
	 * 上传当前测试的状态
	 * 
	 * @param context
	 * @param pairCode
	 *            配对码
	 * @param testType
	 *            测试类型
	 */
	public static StatusObject uploadStatus(Context context, String pairCode,
			String testType, String localPhoneNum, String targetPhoneNum) {
		// 先与服务端同步测试信息
		StatusObject obj = new StatusObject();
		// A MalformedURLException, IOException or JSONException here prints its stack trace and
		// falls through to return obj in its freshly constructed state.
		try {
			String  imei_str = UtilsMethod.getIMEI(context);
			String	imsi_str = UtilsMethod.getIMSI(context);
			// Values are concatenated as they are: testType "call" and pairCode "42" give
			// "...?type=call&imei=<imei>&imsi=<imsi>&caseid=42".
			String urlStr = "http://" + IP
					+ ":" + PORT + "/ctp/cloudtest/getServingNumber.do?type="
					+ testType + "&imei=" + imei_str + "&imsi=" + imsi_str
					+ "&caseid=" + pairCode;

			OTSLog.e("123456", "urlStr:" + urlStr);
			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false); // 不输出请求体，保持GET请求
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setRequestMethod("GET"); // 设置请求方式
			// This call sends the request and blocks, up to the connect and read timeouts, until
			// the status line arrives.
			int code = urlConnection.getResponseCode();
			OTSLog.e("123456", "number-uploadStatuscode->" + code);
			// Any other status code leaves obj as it was constructed.
			if (code == HttpURLConnection.HTTP_OK) {
				String num = "";
				String executeID = "";
				List<String> num_list = new ArrayList<String>();
				// 得到输入流
				InputStream in = urlConnection.getInputStream(); // 这个就是服务端传回来的数据
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String sCurrentLine = "";
				String sTotalString = "";
				// Lines are joined with no separator, so a JSON body spread over several lines
				// still parses as one text.
				while ((sCurrentLine = reader.readLine()) != null) {
					sTotalString += sCurrentLine;

				}
				reader.close();
				OTSLog.e("123456", "number-sTotalString->" + sTotalString);
				if (null != sTotalString && !sTotalString.equals("")) {
					OTSLog.e("123456", "sTotalString:" + sTotalString);
					JSONObject resObject = new JSONObject(sTotalString);
					// getString throws JSONException when "number" is absent, which jumps to the
					// catch. Both "number" and "executeID" must therefore be present for obj to be
					// filled.
					num = resObject.getString("number");
					// An empty number leaves num_list empty rather than holding a blank entry.
					if (null != num && !num.equals("")) {
						num_list.add(num);
					}
					executeID = resObject.getString("executeID");
					// The fields are assigned only after both keys have been read, so a parse
					// failure never leaves obj half filled.
					obj.num_list = num_list;
					obj.executeID = executeID;
					OTSLog.e("123456", "number-->" + num + "--executeID-->"
							+ executeID);
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 当测试完成后需要上传测试的状态
	 * 
	 * @param context
	 * @param executeid
	 *            与服务端同步的测试ID
	 */

	public static void uploadStopStatus(final Context context,
			final String executeid) {
		// The request runs off the caller's thread, since Android rejects network calls on the
		// main thread. The StatusObject that uploadStopStatusAction returns is discarded here.
		Thread t = new Thread() {
			@Override
			public void run() {
				uploadStopStatusAction(context, executeid);
			}
		};
		t.start();
	}

	/**
	 * Sends the stop request synchronously, using the executeid obtained from uploadStatus, and
	 * parses the reply the same way. Missing keys are tolerated here rather than thrown.
	 */
	public static StatusObject uploadStopStatusAction(Context context,
			String executeid) {
		StatusObject obj = new StatusObject();

		String imei_str = UtilsMethod.getIMEI(context);
		String	imsi_str = UtilsMethod.getIMSI(context);
		// IMEI and IMSI are read before this try, so anything they throw is not caught by the
		// handlers below.
		try {
			String urlStr = "http://" + IP + ":" + PORT
					+ "/ctp/cloudtest/stopServingNumber.do?executeID="
					+ executeid + "&imei=" + imei_str + "&imsi=" + imsi_str;
			OTSLog.e("123456", "urlStr:" + urlStr);
			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false); // 不输出请求体，保持GET请求
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setRequestMethod("GET"); // 设置请求方式
			int code = urlConnection.getResponseCode();
			OTSLog.e("123456", "number-uploadStopStatuscode->" + code);
			if (code == HttpURLConnection.HTTP_OK) {
				String num = "";
				String executeID = "";
				List<String> num_list = new ArrayList<String>();
				// 得到输入流
				InputStream in = urlConnection.getInputStream(); // 这个就是服务端传回来的数据
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String sCurrentLine = "";
				String sTotalString = "";
				while ((sCurrentLine = reader.readLine()) != null) {
					sTotalString += sCurrentLine;

				}
				reader.close();
				if (null != sTotalString && !sTotalString.equals("")) {
					OTSLog.e("123456", "sTotalString:" + sTotalString);
					JSONObject resObject = new JSONObject(sTotalString);

					// contains tests the raw text, so a key is read only if its name appears
					// somewhere in the body. Otherwise num and executeID stay "".
					if (sTotalString.contains("number")) {
						num = resObject.getString("number");
					}
					if (null != num && !num.equals("")) {
						num_list.add(num);
					}
					if (sTotalString.contains("executeID")) {
						executeID = resObject.getString("executeID");
					}

					obj.num_list = num_list;
					obj.executeID = executeID;
					OTSLog.e("123456", "number-->" + num + "--executeID-->"
							+ executeID);
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 从服务端获取拨号类型对应的url字段
	 * 
	 * @return
	 */
	public static String getOperatorPhoneNum() {
		// Stays "" on a non-200 reply, an empty body, a missing "url" key or any exception,
		// because the catch below swallows everything.
		String num = "";
		try {
			String urlStr = "http://" + IP + ":" + PORT + "/ctp/ipauto/getCtpHTTPUrl.do?type=dial";

			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false); // 不输出请求体，保持GET请求
			urlConnection.setConnectTimeout(10 * 1000);
			urlConnection.setReadTimeout(10 * 1000);
			urlConnection.setRequestMethod("GET"); // 设置请求方式

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream input = urlConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						input));
				String sCurrentLine = "";
				String sTotalString = "";
				while ((sCurrentLine = br.readLine()) != null) {
					sTotalString += sCurrentLine;

				}
				br.close();
				if (null != sTotalString && !sTotalString.equals("")) {
					OTSLog.e("123456", "getOperatorPhoneNum--sTotalString:"
							+ sTotalString);
					JSONObject resObject = new JSONObject(sTotalString);
					// The server's "url" value is returned to the caller as is.
					num = resObject.getString("url");
					OTSLog.e("123456", "getOperatorPhoneNum--number:" + num);
				}
			}
		} catch (Exception e) {
		}
		return num;
	}

}
