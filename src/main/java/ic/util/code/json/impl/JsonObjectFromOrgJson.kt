/*
 * Wraps an org.json JSONObject behind the library's JsonObject API and converts values in both
 * directions. Reads go through get, which converts the raw value with orgJsonToJavaObject. The
 * typed getters cast that result and return null when the type does not match, but the numeric
 * ones delegate to extensions on the JSONObject. Writes convert with objectToOrgJson, and a null
 * result removes the key.
 */
package ic.util.code.json.impl

import ic.struct.collection.ext.count.count
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import ic.util.code.json.BaseJsonObject
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import org.json.JSONObject

class JsonObjectFromOrgJson (

	internal var orgJsonObject: JSONObject = JSONObject()

) : BaseJsonObject() {


    override fun get (key: String): Any? {
		return orgJsonToJavaObject(orgJsonObject.opt(key))
	}

	override fun getStringOrNull (key: String): String? {
		return get(key) as? String
	}

	override fun getInt64OrNull (key: String) = orgJsonObject.getInt64OrNull(key)

	override fun getFloat64OrNull (key: String) = orgJsonObject.getFloat64OrNull(key)

	override fun getBooleanOrNull (key: String): Boolean? {
		return get(key) as? Boolean
	}

	override fun getJsonObjectOrNull (key: String): JsonObject? {
		return get(key) as? JsonObject
	}

	override fun getJsonArrayOrNull (key: String): JsonArray? {
		return get(key) as? JsonArray
	}


	/**
	 * Copies every key into a new set on each access, so count also walks the whole object.
	 */
	override val keys: FiniteSet<String> get() {
		val iterator = orgJsonObject.keys()
		val editableSet: EditableSet<String> = DefaultEditableSet()
		while (iterator.hasNext()) editableSet.add(iterator.next())
		return editableSet
	}


	override val count get() = keys.count


	override fun set (key: String, value: Any?) {
		val orgJsonValue = objectToOrgJson(value)
		if (orgJsonValue == null) {
			orgJsonObject.remove(key)
		} else {
			orgJsonObject.put(key, orgJsonValue)
		}
	}

	/**
	 * Replaces the wrapped object instead of clearing it, so a JSONObject passed to the
	 * constructor keeps its entries.
	 */
	override fun empty () {
		orgJsonObject = JSONObject()
	}


	override fun toString (toIndent: Boolean): String {
		return if (toIndent) {
			// Indents each nesting level by four spaces.
			orgJsonObject.toString(4)
		} else {
			orgJsonObject.toString()
		}
	}
	
}
