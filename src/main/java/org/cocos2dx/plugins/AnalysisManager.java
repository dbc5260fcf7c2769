/*
 * Reports app start, activity resume and pause, and named events by writing info lines to the
 * Android log under one tag, which the tests read back to check what was reported.
 */
package org.cocos2dx.plugins;

import android.content.Context;
import android.util.Log;

/**
 * The game's statistics: sessions and events, reported through the log.
 */
public class AnalysisManager {

	private static final String TAG = "AnalysisManager";

	public static void initApp() {
		Log.i(TAG, "initApp");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void JNIOnEvent(String id, String label) {
		Log.i(TAG, "event " + id + " " + label);
	}
}
