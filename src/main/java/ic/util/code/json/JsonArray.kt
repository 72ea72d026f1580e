package ic.util.code.json

import ic.struct.list.List

/**
 * A JSON array; its items are the values a JsonObject holds. toString gives the JSON text.
 */
interface JsonArray : List<Any?> {

	operator fun iterator(): Iterator<Any?> = object : Iterator<Any?> {
		private var index = 0L
		override fun hasNext() = index < length
		override fun next() = get(index++)
	}

	companion object

}
