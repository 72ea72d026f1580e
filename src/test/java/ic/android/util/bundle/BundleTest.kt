/*
 * Checks the Bundle factory that takes key-to-value pairs and stores each value with a put
 * matching its type. Primitives, strings and nested bundles keep their type, and a BigDecimal is
 * stored as its text. A null value leaves the key out, lists become typed arrays, and an
 * unsupported value type throws.
 */
package ic.android.util.bundle

import android.os.Bundle
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class BundleTest {

	@Test fun valuesKeepTheirTypesAndNullLeavesTheKeyOut() {
		val bundle = Bundle(
			"int" to 1, "long" to 2L, "double" to 0.5, "flag" to true, "text" to "a",
			"decimal" to BigDecimal("1.25"), "absent" to null, "inner" to Bundle("x" to 3)
		)
		assertEquals(1, bundle.getInt("int"))
		assertEquals(2L, bundle.getLong("long"))
		assertEquals(0.5, bundle.getDouble("double"), 0.0)
		assertEquals(true, bundle.getBoolean("flag"))
		assertEquals("a", bundle.getString("text"))
		// The decimal is read back with getString, and 1.25 keeps its exact text "1.25".
		assertEquals("1.25", bundle.getString("decimal"))
		assertFalse(bundle.containsKey("absent"))
		assertEquals(3, bundle.getBundle("inner")!!.getInt("x"))
	}

	@Test fun collectionsBecomeTypedArrays() {
		val bundles: EditableList<Bundle> = DefaultEditableList()
		bundles.add(Bundle("n" to 1))
		bundles.add(Bundle("n" to 2))
		val longs: EditableList<Long> = DefaultEditableList()
		longs.add(5L)
		val strings: EditableList<String> = DefaultEditableList()
		strings.add("p")
		strings.add("q")
		val bundle = Bundle("bundles" to bundles, "longs" to longs, "strings" to strings)
		// A list of bundles comes back as a Parcelable array, so each item is cast to Bundle
		// before n is read.
		assertEquals(listOf(1, 2), bundle.getParcelableArray("bundles")!!.map { (it as Bundle).getInt("n") })
		assertArrayEquals(longArrayOf(5L), bundle.getLongArray("longs"))
		assertArrayEquals(arrayOf("p", "q"), bundle.getStringArray("strings"))
	}

	/**
	 * A plain Any has no matching put, so building the bundle throws a RuntimeException.
	 */
	@Test(expected = RuntimeException::class) fun unsupportedValueThrows() {
		Bundle("x" to Any())
	}

}
