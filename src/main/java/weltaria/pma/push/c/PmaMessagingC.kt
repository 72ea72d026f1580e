/*
 * Implements the token hook by sending the new token to the PMA API from a one-off background
 * thread. The API object comes from the abstract pmaApi property, which is read inside that
 * thread. I/O and authorization failures are dropped silently and other exceptions are logged as
 * warnings. A NotNeededException on start is rethrown as a RuntimeException.
 */
package weltaria.pma.push.c

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.ifaces.mutable.Mutable
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.push.sendPushToken

abstract class PmaMessagingC : MessagingC() {

	// Writes to the global logger under its mutex; throwables are logged with message and stack trace
	private inline fun log(level: LogLevel, tag: String, message: () -> Any?) {
		val logger = globalLogger
		if (logger.isLogLevelEnabled(level)) {
			val text = when (val value = message()) {
				is Throwable -> "\n" + (value.message?.let { "$it\n" } ?: "") + value.stackTraceToString()
				else -> value.toString()
			}
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, tag, text)
			} finally {
				mutex.release()
			}
		}
	}

	final override fun onMessagingTokenUpdated(token: String) {
		log(LogLevel.Debug, "PmaMessagingC") { "notifyMessagingTokenUpdated $token" }
		// A fresh thread object is created for each token update.
		val service : Service = object : Thread() {
			override fun toDoInBackground() {
				try {
					// If sending fails, the token is not sent again from here.
					pmaApi.sendPushToken(token)
				} catch (ignore: IoException) {
				} catch (ignore: NotAuthorizedException) {
				} catch (e: Exception) {
					log(LogLevel.Warning, "Uncaught") { e }
				}
			}
		}
		try {
			service.startBlockingOrThrowNotNeeded()
		} catch (notNeeded: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
	}

	protected abstract val pmaApi : PmaApi

}
