/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the GUI app as PmaAppInput
 * values: every new token, and each incoming message that carries a pmaMessage data entry.
 * Messages without that entry are logged and then dropped by the elvis return before callGuiApp
 * runs. Construction and every callback write a debug line.
 */
package weltaria.pma.ui.pma.external

import com.google.firebase.messaging.RemoteMessage
import ic.gui.android.callGuiApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

internal class FirebaseMessagingService: com.google.firebase.messaging.FirebaseMessagingService() {

	init {
		logDebug("init")
	}

	override fun onNewToken(newToken: String) {
		logDebug("onNewToken")
		callGuiApp(PmaAppInput.NewMessagingToken(newToken))
	}

	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		logDebug("onMessageReceived remoteMessage $remoteMessage")
		callGuiApp(
			PmaAppInput.MessageReceived(
				message = remoteMessage.data["pmaMessage"] ?: return
			)
		)
	}

	// Writes a debug entry to the global logger while holding its mutex
	private fun logDebug(message: String) {
		val logger: Logger = globalLogger
		// The level check comes before taking the mutex, so disabled debug logging does no
		// locking.
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			// Assumes the global logger also implements Mutable; the cast throws otherwise.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(LogLevel.Debug, "FirebaseMessagingService", message)
			} finally {
				mutex.release()
			}
		}
	}

}
