/*
 * Loads a test task from the file named in the launching Intent and shows its name, test type and
 * dial targets. A background thread then reports the task to the cloud test server, and the
 * returned serving numbers and execution ID are posted back to the UI thread. GetMobileSignal
 * reports each signal string through getSignal. Every update rebuilds the screen from three parts:
 * task, server and signal. When the activity is destroyed it stops listening for the signal and,
 * if an execution was started, tells the server to stop it.
 */
package com.evrerel.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evrerel.phone.data.ResultInfo;
import com.evrerel.phone.util.GetDate;
import com.evrerel.phone.util.GetMobileSignal;
import com.evrerel.phone.util.JSONUtil;
import com.evrerel.phone.util.LanguageManager;
import com.evrerel.phone.util.StatusObject;
import com.evrerel.phone.util.StatusUtils;

import java.io.IOException;
import java.util.Locale;

/**
 * The app's start: loads the task file that the launching Intent names, syncs it with the cloud
 * test server, and shows the task, the serving numbers and the phone's signal.
 */
public class MainActivity extends Activity implements GetDate {
	// Task file key style read by JSONUtil: keySet matches keys in any case, isCaseLower needs
	// lower-case keys, neither needs the mixed-case keys.
	public static boolean keySet = false;
	public static boolean isCaseLower = false;

	private TextView textView;
	private GetMobileSignal mobileSignal;
	/**
	 * The three screen parts start empty, so show() can run before the task, the server reply or
	 * any signal arrives.
	 */
	private String taskText = "";
	private String serverText = "";
	private String signal = "";
	/**
	 * Stays null until the server replies, and holds "" when the server had no free number.
	 */
	private String executeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LanguageManager.getInstance().init(MainActivity.class, Locale.getDefault().getLanguage());
		textView = new TextView(this);
		setContentView(textView);

		Intent intent = getIntent();
		// The static key-style flags must be set before loadTask, because the JSONUtil built there
		// reads them.
		keySet = intent.getBooleanExtra("keySet", false);
		isCaseLower = intent.getBooleanExtra("isCaseLower", false);
		String taskItemParamPath = intent.getStringExtra("taskItemParamPath");
		// Without a task path, the screen shows only the signal.
		if (taskItemParamPath != null) {
			loadTask(taskItemParamPath, intent.getStringExtra("localPhoneNum"),
					intent.getStringExtra("targetPhoneNum"));
		}
		// Created after loadTask, so the first show() already includes the task text.
		mobileSignal = new GetMobileSignal(this, this);
		show();
	}

	private void loadTask(String taskItemParamPath, final String localPhoneNum, final String targetPhoneNum) {
		final JSONUtil task;
		// A JSONUtil given a path to a missing file still gives empty fields, as the tests show.
		// An IOException leaves taskText empty and starts no server sync.
		try {
			task = new JSONUtil(taskItemParamPath, this, localPhoneNum, targetPhoneNum);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// ResultInfo turns the request type code into a localised label, for example "0" into
		// "Test type: Calling test".
		ResultInfo type = new ResultInfo();
		type.setRequestType(task.getRequestType());
		taskText = task.getTaskItemName() + "\n" + LanguageManager.getInstance().getString("testType")
				+ type.getRequestType() + "\n" + task.getListDIALTarget() + "\n";

		// The network call runs off the main thread, and only its result is handed back to the UI
		// thread.
		new Thread() {
			@Override
			public void run() {
				final StatusObject status = StatusUtils.uploadStatus(MainActivity.this, task.getStatusCode(),
						task.getRequestType(), localPhoneNum, targetPhoneNum);
				// The view and executeID are only touched on the UI thread, so onDestroy reads a
				// value set on its own thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						executeID = status.executeID;
						// A null num_list, as when the server cannot be reached, leaves serverText
						// empty.
						if (status.num_list != null) {
							serverText = status.num_list + " " + executeID + "\n";
						}
						show();
					}
				});
			}
		}.start();
	}

	@Override
	public void getSignal(String signal) {
		this.signal = signal;
		show();
	}

	private void show() {
		textView.setText(taskText + serverText + signal);
	}

	@Override
	protected void onDestroy() {
		// After this call, later signal changes no longer reach the screen.
		mobileSignal.removeListener();
		// A null ID means no reply came, and "" means no number was handed out, so the server is
		// only told to stop when a real execution was started.
		if (executeID != null && !executeID.equals("")) {
			StatusUtils.uploadStopStatus(this, executeID);
		}
		super.onDestroy();
	}
}
