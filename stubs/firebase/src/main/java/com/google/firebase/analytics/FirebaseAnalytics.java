// Stand-in for Firebase Analytics (Google's cloud service, not rebuilt): events and the user id go to
// the device log under the tag "FirebaseAnalytics" instead of a server.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	public static final class Event {
		public static final String SCREEN_VIEW = "screen_view";
		private Event() {}
	}

	public static final class Param {
		public static final String SCREEN_NAME = "screen_name";
		public static final String SCREEN_CLASS = "screen_class";
		private Param() {}
	}

	private static final String TAG = "FirebaseAnalytics";

	private static FirebaseAnalytics instance;

	private String userId;

	private FirebaseAnalytics() {}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder(name);
		if (params != null) {
			for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
		}
		if (userId != null) text.append(" user_id=").append(userId);
		Log.i(TAG, text.toString());
	}

	public void setUserId(String id) {
		userId = id;
		Log.i(TAG, "user_id=" + id);
	}

}
