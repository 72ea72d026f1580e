/*
 * Checks that Cached calls its factory again only when the key function gives a key different from
 * the last one, and that the delegate form builds its value on first read only.
 */
package ic.struct.value

import ic.struct.value.cached.Cached
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CachedTest {

	@Test fun cachedMakesANewValueOnlyWhenTheKeyChanges() {
		var key = "a"
		var made = 0
		val cached = Cached({ key }) { k -> "$k${++made}" }
		assertEquals("a1", cached.value)
		assertSame(cached.value, cached.value)
		key = "b"
		assertEquals("b2", cached.value)
		key = "a"
		// Only the last key is kept, so returning to a builds a new value, a3.
		assertEquals("a3", cached.value)
	}

	@Test fun cachedDelegateInitializesOnFirstReadOnly() {
		var made = 0
		val value by Cached { ++made }
		assertEquals(0, made)
		assertEquals(1, value)
		assertEquals(1, value)
		assertEquals(1, made)
	}

}
