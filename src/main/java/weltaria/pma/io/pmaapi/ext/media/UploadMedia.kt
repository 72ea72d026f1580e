/*
 * Uploads a byte sequence as a JPEG body to the media endpoint through the authorized-request
 * helper and returns the numeric id parsed from the JSON reply. A debug entry with the byte count
 * comes first, and each failure is logged as a warning and rethrown unchanged.
 */
package weltaria.pma.io.pmaapi.ext.media

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.ifaces.hascount.HasCount
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.stream.sequence.ByteSequence
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.mimetype.MimeType
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest

fun PmaApi.uploadMedia(file: ByteSequence): Long {
	val logger = globalLogger
	val logLevelDebug = LogLevel.Debug

	// Writes the message under the "PmaApi" tag while holding the logger's mutex
	fun log(level: LogLevel, event: () -> String) {
		val globalLogger = ic.util.log.globalLogger
		// The event lambda runs only past this check, so no message is built for disabled levels.
		if (!globalLogger.isLogLevelEnabled(level)) return
		val message = event()
		val mutex = (globalLogger as Mutable).mutex
		mutex.seize()
		try {
			globalLogger.implementLog(level, "PmaApi", message)
		} finally {
			mutex.release()
		}
	}

	fun debugLog(event: () -> String) {
		log(LogLevel.Debug, event)
	}

	fun warningLog(event: () -> String) {
		log(LogLevel.Warning, event)
	}

	// Counting runs only when debug is enabled, because a sequence without HasCount is walked byte
	// by byte before the upload.
	if (logger.isLogLevelEnabled(logLevelDebug)) {
		// Sequences without a known size are counted by iterating over them
		val count: Long =
			if (file is HasCount) file.count
			else {
				var result = 0L
				file.forEach { result++ }
				result
			}
		debugLog { "uploadMedia $count" }
	}
	try {
		val response = sendAuthorizedRequest(
			method = "POST",
			path = "api/v1/media",
			contentType = MimeType.JPEG,
			body = file,
		)
		val jsonString = response.bodyAsString
		val json =
			try { JsonObject.parseOrThrow(jsonString) }
			catch (e: UnableToParseException) {
				throw RuntimeException("jsonString: $jsonString")
			}

		val mediaId = json.getAsInt64OrNull("id")!!
		debugLog { "uploadMedia success mediaId: $mediaId" }
		return mediaId

	} catch (ioException: IoException) {
		warningLog { "uploadMedia connection failure" }
		throw ioException
	} catch (httpException: HttpException) {
		warningLog { "uploadMedia error response: ${httpException.response}" }
		throw httpException
	} catch (anotherException: Exception) {
		warningLog {
			"uploadMedia error \n" +
			"${anotherException.message?.plus('\n').orEmpty()}" +
			anotherException.stackTraceToString()
		}
		throw anotherException
	}
}
