/*
 * Downloads the bytes at a URL with sendHttpRequest, keeping certificate checks on and request
 * logging off, and returns the response body. Each success and each failure is written to the
 * global logger at Debug level, and a failure is rethrown unchanged.
 */
package ic.graphics.image.fromurl.impl

import ic.base.throwables.IoException
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.network.http.sendHttpRequest
import ic.stream.sequence.ByteSequence
import ic.util.log.LogLevel
import ic.util.log.globalLogger

@Throws(IoException::class, HttpException::class)
internal fun getImageFileFromServer (urlString: String): ByteSequence {
	try {
		val response = sendHttpRequest(
			urlString,
			toIgnoreTrustCertificate = false,
			logLevel = LogLevel.None
		)
		val logger = globalLogger
		// The message is written while the logger's mutex is held, so it cannot interleave with
		// other threads' log writes; the cast requires the logger to be Mutable.
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(
					LogLevel.Debug,
					"getImageFileFromServer",
					"$urlString success"
				)
			} finally {
				mutex.release()
			}
		}
		return response.body
	}
	catch (e: Exception) {
		val logger = globalLogger
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			val mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(
					LogLevel.Debug,
					"getImageFileFromServer",
					"$urlString exception " + "\n" +
							(if (e.message == null) "" else e.message + "\n") +
							e.stackTraceToString()
				)
			} finally {
				mutex.release()
			}
		}
		// Rethrowing after logging means callers still get the IoException, HttpException or other
		// exception itself.
		throw e
	}
}
