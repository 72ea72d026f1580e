/*
 * Builds a platform Notification from plain arguments. On Android O and later it first registers
 * the channel, once per channelId, with the record kept in channelsRegistered. It then fills a
 * builder with the ongoing flag, icon, optional title and text, channel, group and auto-cancel. It
 * can also attach a tap intent that opens the given activity with its extras.
 */
package ic.android.ui.notif

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.Context
import android.os.Build
import ic.android.app.thisApp

fun Notification(
	
	channelId: String,
	channelName: String,
	isSoundEnabled: Boolean = true,
	importance: NotificationImportance = NotificationImportance.Default,
	
	groupId: String? = null,
	isOngoing: Boolean,
	smallIconResId: Int,
	
	title: String? = null,
	message: String? = null,
	
	activityToStart: ActivityToStart? = null
	
): Notification {
	
	
	thisApp.run {
		
		
		val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		
		
		// The IMPORTANCE_* constants exist only from API 24 (N).
		val importanceAsSystemMember = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			0
		} else when (importance) {
			NotificationImportance.Default -> NotificationManager.IMPORTANCE_DEFAULT
			NotificationImportance.Low -> NotificationManager.IMPORTANCE_LOW
		}
		
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel is created only the first time a channelId is seen, so later calls with
			// the same id keep the first sound and importance settings.
			if (channelId !in channelsRegistered) {
				
				val channel = NotificationChannel(channelId, channelName, importanceAsSystemMember)
				
				// A null sound with null attributes makes the channel silent.
				if (!isSoundEnabled) channel.setSound(null, null)
				
				notificationManager.createNotificationChannel(channel)
				channelsRegistered.add(channelId)
				
			}
		}
		
		
		// The two-argument Builder constructor needs API 26.
		val notification = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) Notification.Builder(this)
		else Notification.Builder(this, channelId)
		
		notification.setOngoing(isOngoing)
		notification.setSmallIcon(smallIconResId)
		
		if (title != null) notification.setContentTitle(title)
		if (message != null) notification.setContentText(message)
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notification.setChannelId(channelId)
		if (groupId != null) notification.setGroup(groupId)
		
		// Auto-cancel removes the notification once the user taps it.
		notification.setAutoCancel(true)
		
		
		if (activityToStart != null) {
			
			val intent = Intent(this, activityToStart.activityClass)
			intent.putExtras(activityToStart.extras)
			
			var flags = PendingIntent.FLAG_UPDATE_CURRENT
			// FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT replaces the extras of a
			// matching pending intent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or PendingIntent.FLAG_IMMUTABLE
			
			// A random request code from 0 to 4095 keeps pending intents from different
			// notifications mostly distinct, so one tap target rarely takes another's extras.
			notification.setContentIntent(
				PendingIntent.getActivity(
					
					this,
					(Math.random() * 4096).toInt(),
					intent,
					flags
					
				)
			)
			
		}
		
		
		return notification.build()
		
		
	}
	
	
}
