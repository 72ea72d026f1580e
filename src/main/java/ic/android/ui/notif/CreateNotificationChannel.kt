/*
 * Registers a notification channel with the system notification manager, turning the importance
 * enum into the platform constant. On devices before Android O it returns at once, because
 * channels exist only from API 26.
 */
package ic.android.ui.notif

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import ic.android.app.thisApp

fun createNotificationChannel(
	channelId: String,
	channelName: String,
	importance: NotificationImportance = NotificationImportance.Default
) {
	
	// Below API 26, NotificationChannel and createNotificationChannel are not available.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
	
	thisApp.run {
		
		
		val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		
		// Only two importance levels are mapped, so a new enum entry needs a branch here.
		val importanceAsSystemMember = when (importance) {
			NotificationImportance.Default -> NotificationManager.IMPORTANCE_DEFAULT
			NotificationImportance.Low -> NotificationManager.IMPORTANCE_LOW
		}
		
		notificationManager.createNotificationChannel(
			NotificationChannel(
				channelId, channelName, importanceAsSystemMember
			)
		)
		
	}
	
}
