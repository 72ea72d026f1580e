/*
 * Handles push messaging. A new token is stored and then passed to the subclass hook. An incoming
 * message string is parsed as JSON into a notification that gets the next stored id and the
 * current time. The notification is saved, then used to clear the announcements, requests or
 * residents cache that matches its redirect, and finally handed to the view set through open. open
 * must therefore run before messages arrive, and any exception raised while handling a message is
 * logged as a warning instead of propagating.
 */
package weltaria.pma.push.c

import ic.base.throwables.UnableToParseException
import ic.ifaces.mutable.Mutable
import ic.system.funs.currentEpochTimeMs
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import weltaria.pma.io.announcements.cache.cachedAnnouncementsPortions
import weltaria.pma.io.notifs.storage.getNextNotificationId
import weltaria.pma.io.notifs.storage.saveNotification
import weltaria.pma.io.notifs.storage.setMessagingToken
import weltaria.pma.io.pmaapi.util.parseRedirectFromJsonOrNull
import weltaria.pma.io.requests.cache.clearRequestsCache
import weltaria.pma.io.residents.cache.clearResidentsCache
import weltaria.pma.model.notification.PmaNotification
import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.push.v.MessagingV

abstract class MessagingC {

	// Writes to the global logger under its mutex; throwables are logged with message and stack trace
	private inline fun log(level: LogLevel, tag: String, message: () -> Any?) {
		val logger = globalLogger
		if (logger.isLogLevelEnabled(level)) {
			val text = when (val value = message()) {
				is Throwable -> "\n" + (value.message?.let { "$it\n" } ?: "") + value.stackTraceToString()
				else -> value.toString()
			}
			// The global logger must implement Mutable, and the mutex makes log writes run one at
			// a time.
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, tag, text)
			} finally {
				mutex.release()
			}
		}
	}

	fun notifyMessagingTokenUpdated(token: String) {
		log(LogLevel.Debug, "MessagingC") { "notifyMessagingTokenUpdated $token" }
		// The token is stored first and only then passed to the subclass.
		setMessagingToken(token)
		onMessagingTokenUpdated(token)
	}

	protected abstract fun onMessagingTokenUpdated(token: String)

	fun open(v: MessagingV) {
		this.v = v
	}


	fun notifyPmaMessageReceived(pmaMessage: String) {

		log(LogLevel.Debug, "MessagingC") { "notifyPmaMessageReceived $pmaMessage" }

		try {

			val messageJson = try {
				JsonObject parseOrThrow pmaMessage
			} catch (unableToParse: UnableToParseException) {
				log(LogLevel.Warning, "notifyPmaMessageReceived") { "Unable to parse: $pmaMessage" }
				// A message that can't be parsed is only logged, so nothing is saved or shown.
				return
			}

			log(LogLevel.Debug, "MessagingC") { "notifyPmaMessageReceived messageJson: $messageJson" }

			// A missing title or body becomes an empty string.
			val notification = PmaNotification(
				id = getNextNotificationId(),
				time = Time(currentEpochTimeMs),
				isRead = false,
				title = messageJson.getAsStringOrNull("title") ?: "",
				body = messageJson.getAsStringOrNull("body") ?: "",
				redirect = parseRedirectFromJsonOrNull(
					messageJson.getAsJsonObjectOrNull("redirect")
				)
			)

			saveNotification(notification)

			// Only these redirect kinds clear a cache; any other kind, or a null redirect, leaves
			// every cache as it was.
			notification.redirect?.let { redirect ->
				if (
					(redirect is PmaRedirect.Announcements) ||
					(redirect is PmaRedirect.Announcement)
				) {
					cachedAnnouncementsPortions.empty()
				} else if (
					(redirect is PmaRedirect.Request) ||
					(redirect is PmaRedirect.Requests) ||
					(redirect is PmaRedirect.RequestChat)
				) {
					clearRequestsCache()
				} else if (
					(redirect is PmaRedirect.Residents)
				) {
					clearResidentsCache()
				}
			}

			// If open was never called, this throws UninitializedPropertyAccessException, which
			// the outer catch logs after the notification has already been saved.
			v.showNotification(notification)

		} catch (e: Exception) {
			log(LogLevel.Warning, "Uncaught") { e }
		}

	}


	private lateinit var v: MessagingV

}
