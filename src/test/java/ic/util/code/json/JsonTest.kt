/*
 * Tests JSON parsing. Parsing rejects malformed input and input of the wrong kind. Typed getters
 * convert between strings, numbers and booleans or give null. Built objects round-trip through
 * toString.
 */
package ic.util.code.json

import ic.base.throwables.UnableToParseException
import ic.struct.list.List
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.parseOrThrow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test

class JsonTest {

	/**
	 * Fails the test unless parse throws UnableToParseException; any other exception passes
	 * through.
	 */
	private fun assertUnparsable(parse: () -> Any) {
		try { parse(); fail() } catch (e: UnableToParseException) {}
	}

	@Test fun malformedOrWrongKindOfTextDoesNotParse() {
		assertUnparsable { JsonObject.parseOrThrow("{\"a\": ") }
		// Content after the first object is an error, as is an array where an object is asked for.
		assertUnparsable { JsonObject.parseOrThrow("{} {}") }
		assertUnparsable { JsonObject.parseOrThrow("[1, 2]") }
		assertUnparsable { JsonObject.parseOrThrow("") }
		assertUnparsable { JsonArray.parseOrThrow("{\"a\": 1}") }
	}

	@Test fun valuesAreReadAsTheAskedKindOrNull() {
		val json = JsonObject parseOrThrow """{"id": "42", "n": 7, "big": 5000000000, "half": 1.5,
			"flag": "true", "name": null, "inner": {"x": [1, "2"]}}"""
		// The string "42" reads as a number, the number 7 as a string at 547, and the string
		// "true" as a boolean at 550.
		assertEquals(42L, json.getAsInt64OrNull("id"))
		assertEquals("7", json.getAsStringOrNull("n"))
		// 5000000000 is beyond Int32, so it gives null; 1.5 is not whole, so Int64 gives null.
		assertNull(json.getAsInt32OrNull("big"))
		assertNull(json.getAsInt64OrNull("half"))
		assertEquals(true, json.getAsBooleanOrNull("flag"))
		// A JSON null and an absent key both give null.
		assertNull(json.getAsStringOrNull("name"))
		assertNull(json.getAsStringOrNull("missing"))
		// A number asked for as an object gives null, not an exception.
		assertNull(json.getAsJsonObjectOrNull("n"))
		val array = json.getAsJsonObjectOrNull("inner")!!.getAsJsonArrayOrNull("x")!!
		// Array items keep their JSON kind: 1 as a number, "2" as a string.
		assertEquals(listOf<Any?>(1, "2"), array.iterator().asSequence().toList())
	}

	@Test fun builtJsonSurvivesItsTextAndNullRemovesAKey() {
		val json = JsonObject("a" to 1L, "b" to null, "list" to JsonArray(list = List(1L, 2L)))
		json["c"] = JsonObject("d" to "е")
		// a is removed by null, and b, built with null, does not survive parsing, which leaves
		// list and c: two keys.
		json["a"] = null
		val parsed = JsonObject.parseOrThrow(json.toString())
		assertEquals(2L, parsed.count)
		assertEquals(2L, parsed.getAsJsonArrayOrNull("list")!!.length)
		// A non-ASCII letter survives toString and parsing.
		assertEquals("е", parsed.getAsJsonObjectOrNull("c")!!.getAsStringOrNull("d"))
	}

}
