/*
 * Builds a notification that is not ongoing and posts it through NotificationManager.
 */
package ic.android.ui.notif

import android.app.NotificationManager
import android.content.Context
import ic.android.app.thisApp

/**
 * Posts a notification under tag and id; one posted with the same pair replaces it.
 */
fun showNotification(
	channelId: String,
	channelName: String,
	notificationTag: String?,
	notificationId: Int,
	notificationSmallIconResId: Int,
	title: String? = null,
	body: String? = null,
	activityToStart: ActivityToStart? = null
) {
	// The body parameter becomes the notification's message, and isOngoing false lets the user
	// dismiss it.
	val notification = Notification(
		channelId = channelId,
		channelName = channelName,
		isOngoing = false,
		smallIconResId = notificationSmallIconResId,
		title = title,
		message = body,
		activityToStart = activityToStart
	)
	// Uses the application context, so an activity isn't needed to post.
	val notificationManager = thisApp.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
	notificationManager.notify(notificationTag, notificationId, notification)
}
