/*
 * Tests list helpers on DefaultEditableList: copies, concatenation and flattening, search and sum,
 * bounds and freezing, a live reversed view and parallel iteration. Every test builds its own
 * lists, so a change in one test never reaches another.
 */
package ic.struct.list

import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.immut.FrozenException
import ic.struct.array.DefaultArray
import ic.struct.array.ext.set
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.editable.removeAll
import ic.struct.list.ext.concat
import ic.struct.list.ext.copy.copy
import ic.struct.list.ext.copy.copyLimit
import ic.struct.list.ext.copyReverse
import ic.struct.list.ext.findIndex
import ic.struct.list.ext.foreach.forEachInParallel
import ic.struct.list.ext.joined
import ic.struct.list.ext.plus
import ic.struct.list.ext.reduce.sum.sum
import ic.struct.list.reverse.ReverseList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.concurrent.ConcurrentHashMap

class ListsTest {

	/**
	 * Returns a fresh three-item list on each call.
	 */
	private fun abc() = DefaultEditableList<String>().apply { add("a"); add("b"); add("c") }

	@Test fun copiesAreNewListsAndLeaveTheSourceAlone() {
		val source = abc()
		// Made before the source is cut to b at 290 and still a, b, c, d after it, so + builds a
		// separate list.
		val joined = source + List("d")
		assertEquals(List("c", "b", "a"), source.copyReverse())
		assertEquals(List("a", "b"), source.copyLimit(2))
		// A limit past the size copies everything without error.
		assertEquals(List("a", "b", "c"), source.copyLimit(5))
		// The block's value goes between each pair of neighbours, so three items become five.
		assertEquals(List("a", "-", "b", "-", "c"), source.copy { "-" })
		source.removeAll { it != "b" }
		assertEquals(List("b"), source)
		assertEquals(List("a", "b", "c", "d"), joined)
		// Equality follows order and size: the same items in another order, or a prefix, are not
		// equal.
		assertNotEquals(List("a", "b", "d", "c"), joined)
		assertNotEquals(List("a", "b", "c"), joined)
	}

	@Test fun reduceAndSearch() {
		// Infix concat puts the separator between items; with no separator the items are glued
		// together, and an empty list gives an empty string.
		assertEquals("a, b, c", abc() concat ", ")
		assertEquals("abc", abc().concat())
		assertEquals("", List<String>() concat ' ')
		// The index is a Long, and a missing item throws instead of giving -1.
		assertEquals(2L, abc().findIndex { it == "c" })
		assertThrows(RuntimeException::class.java) { abc().findIndex { it == "x" } }
		// 5 + 7 + 9 = 21.
		assertEquals(21, List(5, 7, 9).sum())
		// Flattens in order and skips the empty inner list.
		assertEquals(List(1, 2, 3), List(List(1), List(), List(2, 3)).joined)
		// Fills by index: 0, 1, 2 doubled.
		assertEquals(List(0, 2, 4), List(3) { it * 2 })
	}

	@Test fun arraysRejectBadIndicesAndChangesOnceFrozen() {
		val array = DefaultArray<String?>(2)
		// Unset cells of a DefaultArray read as null.
		array[1L] = "x"
		assertEquals(listOf(null, "x"), listOf(array[0], array[1]))
		// Index 2 of a two-cell array is past the end.
		assertThrows(IndexOutOfBoundsException.Runtime::class.java) { array[2L] = "y" }
		val list = abc()
		list[0L] = "z"
		assertEquals(List("z", "b", "c"), list)
		// Setting index 3 of a three-item list throws rather than appending.
		assertThrows(IndexOutOfBoundsException.Runtime::class.java) { list[3L] = "d" }
		// After freeze, both set and add throw FrozenException.
		list.freeze()
		assertThrows(FrozenException::class.java) { list[0L] = "y" }
		assertThrows(FrozenException::class.java) { list.add("d") }
	}

	@Test fun reverseListReadsItsSourceLive() {
		val source = abc()
		// The view reads sourceList on each access, so the d added afterwards shows up first.
		val reverse = object : ReverseList<String>() {
			override val sourceList get() = source
			override val isSourceListImmutable get() = false
		}
		source.add("d")
		assertEquals(List("d", "c", "b", "a"), reverse)
	}

	@Test fun forEachInParallelRunsEveryItemThenRethrows() {
		val seen = ConcurrentHashMap.newKeySet<Int>()
		// At most two threads; the set is concurrent because items are added from several threads.
		List(1, 2, 3, 4, 5).forEachInParallel(maxThreadsCount = 2) { seen.add(it) }
		assertEquals(setOf(1, 2, 3, 4, 5), seen)
		seen.clear()
		val thrown = assertThrows(IllegalStateException::class.java) {
			// Item 2 fails its check, yet items 1 and 3 still run; check's IllegalStateException
			// is thrown only afterwards.
			List(1, 2, 3).forEachInParallel { seen.add(it); check(it != 2) }
		}
		assertEquals(setOf(1, 2, 3), seen)
		assertEquals("Check failed.", thrown.message)
	}

}
