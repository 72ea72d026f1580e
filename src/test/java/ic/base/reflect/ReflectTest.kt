/*
 * Checks the reflection helpers: class lookup by name with null or an exception on a miss,
 * instantiation that reaches a private constructor and passes on the constructor's own exception,
 * and the extends subtype check.
 */
package ic.base.reflect

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ReflectTest {

	class Hidden private constructor() { val isMade = true }

	class Failing { init { throw IllegalStateException("boom") } }

	@Test fun classesAreFoundByNameOrGiveNull() {
		// Nested classes are looked up by their binary name, with a $ before Hidden.
		assertSame(Hidden::class.java, "ic.base.reflect.ReflectTest\$Hidden".getClassByName())
		assertNull("ic.base.reflect.NoSuchClass".getClassByNameOrNull())
		assertNull(getClassByNameOrNull("ic.app.NoSuchMain"))
		assertThrows(RuntimeException::class.java) { "ic.base.reflect.NoSuchClass".getClassByName() }
	}

	@Test fun instantiateReachesPrivateConstructorsAndRethrowsWhatTheyThrow() {
		val hidden: Hidden = Hidden::class.java.instantiate()
		assertTrue(hidden.isMade)
		// The IllegalStateException and its message come through exactly as thrown, not wrapped.
		val thrown = assertThrows(IllegalStateException::class.java) { Failing::class.java.instantiate<Failing>() }
		assertEquals("boom", thrown.message)
	}

	@Test fun extendsChecksSubtypes() {
		assertTrue(java.util.ArrayList::class.java extends java.util.AbstractList::class)
		assertTrue(String::class.java extends CharSequence::class)
		assertFalse(String::class.java extends Number::class)
	}

}
