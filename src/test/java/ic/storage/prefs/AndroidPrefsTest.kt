/*
 * Checks that values written through one AndroidPrefs are read back by another opened with the
 * same name, for each supported kind. Absent keys and keys set to null read as null, and a Float
 * is refused.
 */
package ic.storage.prefs

import ic.android.app.thisAppOrNull
import ic.base.throwables.NotSupportedException
import ic.util.code.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidPrefsTest {

	@Test fun valuesRoundTripAndAbsentKeysReadAsNull() {
		// Set before any AndroidPrefs is made.
		thisAppOrNull = RuntimeEnvironment.getApplication()
		val prefs = AndroidPrefs("test")
		assertNull(prefs.getBooleanOrNull("flag"))
		prefs["flag"] = false
		prefs["count"] = 0
		// Beyond the Int range, so it takes the 64-bit path.
		prefs["id"] = 5_000_000_000L
		prefs["amount"] = 12.5
		// A JSON object is stored as its text and read back as a string.
		prefs["json"] = JsonObject("a" to 1)
		val reopened = AndroidPrefs("test")
		assertEquals(false, reopened.getBooleanOrNull("flag"))
		assertEquals(0, reopened.getInt32OrNull("count"))
		assertEquals(5_000_000_000L, reopened.getInt64OrNull("id"))
		assertEquals(12.5, reopened.getFloat64OrNull("amount")!!, 0.0)
		assertEquals("{\"a\":1}", reopened.getStringOrNull("json"))
		prefs["id"] = null
		// The reopened instance sees the removal made through the first one.
		assertNull(reopened.getInt64OrNull("id"))
		// Float values throw NotSupportedException.Runtime instead of being stored.
		try { prefs["x"] = 1f; fail() } catch (e: NotSupportedException.Runtime) {}
	}

}
