/*
 * Application-level handler that initializes Firebase, sets the analytics user id to the device id
 * at init, and answers PmaAppOutput calls. Each ShowNotification posts a notification on the "pma"
 * channel. Tapping it opens GuiActivity with the notification id and redirect JSON as extras,
 * which PmaActivityExternalInterface reads back.
 */
package weltaria.pma.ui.pma.external

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import ic.android.system.deviceId
import ic.android.ui.notif.ActivityToStart
import ic.android.ui.notif.showNotification
import ic.android.util.bundle.Bundle
import ic.gui.android.GuiActivity
import ic.gui.app.external.ApplicationExternalInterface
import weltaria.pma.model.notification.PmaNotification
import weltaria.pma.model.redirect.ext.toJsonObject

abstract class PmaApplicationExternalInterface : ApplicationExternalInterface() {

    abstract val notificationSmallIconResId: Int

    /**
     * Used as both tag and id so successive notifications do not replace each other. It starts at
     * 1 for each instance and is kept only in memory.
     */
    private var nextId: Int = 1

    override fun onInit() {
        FirebaseApp.initializeApp(application)
        FirebaseAnalytics.getInstance(application).setUserId(deviceId)
    }

    private fun showNotification(notification: PmaNotification) {
        showNotification(
            channelId = "pma",
            channelName = "Property Management",
            notificationTag = nextId.toString(),
            notificationId = nextId,
            notificationSmallIconResId = notificationSmallIconResId,
            title = notification.title,
            body = notification.body,
            activityToStart = ActivityToStart(activityClass = GuiActivity::class.java, extras = Bundle(
                "pmaNotificationId" to notification.id,
                "pmaRedirect" to notification.redirect?.toJsonObject().toString(),
            ))
        )
        nextId += 1
    }

    /**
     * A message that is not a PmaAppOutput throws ClassCastException.
     */
    override fun onCall(message: Any?): Any? = when (val output = message as PmaAppOutput) {
        is PmaAppOutput.GetLaunchPmaMessage -> null
        is PmaAppOutput.ShowNotification -> showNotification(output.pmaNotification)
    }
}
