// Stand-in for Firebase Cloud Messaging's service (Google's cloud service, not rebuilt). Nothing
// pushes from outside: an intent started at this service with the action MESSAGING_EVENT is handed on
// as a received message (its string extras are the data), one with NEW_TOKEN and a "token" extra as
// a new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

	private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
	private static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

	public void onNewToken(String token) {}

	public void onMessageReceived(RemoteMessage message) {}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (MESSAGING_EVENT.equals(intent.getAction())) {
				onMessageReceived(new RemoteMessage(intent.getExtras()));
			} else if (NEW_TOKEN.equals(intent.getAction()) && intent.getStringExtra("token") != null) {
				onNewToken(intent.getStringExtra("token"));
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override public IBinder onBind(Intent intent) {
		return null;
	}

}
