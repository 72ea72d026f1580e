package ic.app.res.funs

import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.parseOrThrow

/**
 * Throws when the file is missing or is not a JSON object, naming the path.
 */
fun getResJsonObject(path: String): JsonObject {
	val string = getResStringOrNull(path) ?: throw RuntimeException("path: $path")
	return try {
		JsonObject.parseOrThrow(string)
	} catch (e: UnableToParseException) {
		throw RuntimeException("path: $path")
	}
}
