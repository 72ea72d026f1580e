// Stand-in for Firebase's FirebaseApp (Google's cloud client, not rebuilt): keeps the one default app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

	private static FirebaseApp defaultApp;

	private FirebaseApp() {}

	public static synchronized FirebaseApp initializeApp(Context context) {
		if (defaultApp == null) defaultApp = new FirebaseApp();
		return defaultApp;
	}

}
