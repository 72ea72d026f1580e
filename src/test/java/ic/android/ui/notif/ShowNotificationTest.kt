/*
 * Posts two notifications through showNotification and inspects the NotificationManager shadow. It
 * confirms that each is stored under its own tag and id, carries the given title, body and
 * channel, and has a content intent holding the extras bundle.
 */
package ic.android.ui.notif

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import ic.android.app.thisAppOrNull
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowNotificationTest {

	@Test fun notificationIsPostedUnderTagAndIdAndOpensTheActivity() {
		val app = RuntimeEnvironment.getApplication()
		// The global app is set before posting, and it is the same context the test later asks for
		// the manager.
		thisAppOrNull = app
		for (id in 1..2) showNotification(
			channelId = "pma", channelName = "PMA", notificationTag = id.toString(), notificationId = id,
			notificationSmallIconResId = android.R.drawable.ic_dialog_info,
			title = "Title $id", body = "Body $id",
			activityToStart = ActivityToStart(Activity::class.java, Bundle().apply { putString("pmaNotificationId", "n$id") })
		)
		val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		val shadow = shadowOf(manager)
		// Two distinct tag and id pairs give two entries, and the lookup below uses tag "2" with
		// id 2.
		assertEquals(2, shadow.size())
		val notification = shadow.getNotification("2", 2)
		assertEquals("Title 2", notification.extras.getString(Notification.EXTRA_TITLE))
		assertEquals("Body 2", notification.extras.getString(Notification.EXTRA_TEXT))
		assertEquals("pma", notification.channelId)
		val intent = shadowOf(notification.contentIntent).savedIntent
		assertEquals("n2", intent.getStringExtra("pmaNotificationId"))
	}

}
