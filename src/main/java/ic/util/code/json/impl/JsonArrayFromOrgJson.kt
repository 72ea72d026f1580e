/*
 * Wraps an org.json JSONArray as a JsonArray. Reads go straight to the wrapped array, so later
 * changes to it show here.
 */
package ic.util.code.json.impl

import ic.struct.list.BaseList
import ic.util.code.json.JsonArray
import org.json.JSONArray

class JsonArrayFromOrgJson (

	internal val orgJsonArray: JSONArray

) : BaseList<Any?>(), JsonArray {

	override val length get() = orgJsonArray.length().toLong()

	/**
	 * JSON null reads as null; nested objects and arrays come back wrapped.
	 */
	override fun implementGet(index: Long) = orgJsonToJavaObject(orgJsonArray.opt(index.toInt()))

	override val isListImmutable get() = false

	override fun toString(): String = orgJsonArray.toString()

}
