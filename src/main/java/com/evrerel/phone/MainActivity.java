package com.evrerel.phone;

import android.app.Activity;

public class MainActivity extends Activity {
	// Task file key style read by JSONUtil: keySet matches keys in any case, isCaseLower needs
	// lower-case keys, neither needs the mixed-case keys.
	public static boolean keySet = false;
	public static boolean isCaseLower = false;
}
