/*
 * Tests the library's maps, sets and 2D grid where keys are null, repeated, removed or lost, and
 * where cells lie far apart. For DefaultEditableMap, null as a value removes a key and null is
 * itself a key. The keys of EphemeralKeysMap vanish with their referents.
 */
package ic.struct.map

import ic.ifaces.action.action1.Action1
import ic.struct.collection.ext.count.count
import ic.struct.grid.grid2d.editable.default_.BaseDefaultEditableGrid2
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.ephemeral.EphemeralKeysMap
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.Empty
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import ic.struct.set.finite.union.UnionFiniteSet
import ic.struct.list.List
import ic.struct.value.ephemeral.Ephemeral
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MapsAndSetsTest {

	@Test fun defaultMapListsEveryKeyOnceAndEmpties() {
		val map = DefaultEditableMap<Int?, String>()
		// Keys 0..99, then the null key, then key 5 removed by storing null: 100 keys remain.
		for (key in 0 until 100) map[key] = "v$key"
		map[null] = "null"
		map[5] = null
		val expected = FiniteSet<Int?>((0 until 100).filter { it != 5 } + null)
		assertEquals(expected, map.keys)
		assertEquals(100L, map.count)
		// After empty() the map is still usable and takes new entries.
		map.empty()
		assertEquals(0L, map.count)
		assertNull(map[7])
		map[7] = "again"
		assertEquals("again", map[7])
	}

	@Test fun finiteMapOfPairsAndTheEmptyMap() {
		// A repeated key keeps its last value, so a is 3 and there are two entries.
		val map = FiniteMap("a" to 1, "b" to 2, "a" to 3)
		assertEquals(listOf(3, 2, null), listOf(map["a"], map["b"], map["c"]))
		assertEquals(2L, map.count)
		val empty = FiniteMap.Empty<String, Int>()
		assertEquals(0L, empty.count)
		assertEquals(0L, empty.keys.count)
		assertNull(empty["a"])
	}

	/**
	 * An Ephemeral whose referent the test clears by hand; value fails through !! once it is null,
	 * while valueOrNull gives null.
	 */
	private class Ref(var referent: Any?) : Ephemeral<Any> {
		override val value get() = referent!!
		override val valueOrNull get() = referent
	}

	@Test fun ephemeralKeysGoWithTheirReferents() {
		val refs = mutableListOf<Ref>()
		val map = object : EphemeralKeysMap<String, Int>() {
			// Records each key object the map creates, so the test can count and clear them.
			override fun createEphemeralKey(key: Any) = Ref(key).also { refs += it }
		}
		map["a"] = 1
		map["b"] = 2
		map["a"] = 3
		// Setting a again reuses its key, so only two keys were created.
		assertEquals(2, refs.size)
		assertEquals(3, map["a"])
		// Clearing b's referent makes its entry unreadable, as if it had been collected.
		refs[1].referent = null
		assertNull(map["b"])
		map["a"] = null
		assertNull(map["a"])
		// b can be stored again after its old key was cleared.
		map["b"] = 4
		assertEquals(4, map["b"])
	}

	@Test fun setsCountAndUnite() {
		val set = DefaultEditableSet<String>()
		assertTrue(set.isEmpty)
		for (i in 0 until 50) set.add("item$i")
		// Adding a present item changes nothing, so the count stays 50.
		set.addIfNotExists("item3")
		assertEquals(50L, set.count)
		assertFalse(set.isEmpty)
		// 2 is in both parts but is iterated and counted once: three items.
		val union = UnionFiniteSet(List(FiniteSet(1, 2), FiniteSet(2, 3)))
		val items = mutableListOf<Int>()
		// Iteration order is not fixed, so the items are sorted before comparing.
		union.forEach(Action1 { items += it })
		assertEquals(listOf(1, 2, 3), items.sorted())
		assertEquals(3L, union.count)
		assertTrue(union.contains(3))
		assertEquals(0L, FiniteSet<Int>().count)
	}

	@Test fun gridKeepsCellsApartNearAndFar() {
		// The subclass reaches internalGet and gives it index syntax for reading cells.
		val grid = object : BaseDefaultEditableGrid2<String>() {
			operator fun get(x: Long, y: Long) = internalGet(x, y)
		}
		assertNull(grid[0, 0])
		// Cells include negative coordinates and ones a million apart, and each must read back its
		// own value.
		val cells = listOf(0L to 0L, 1L to 0L, 0L to 1L, -1L to -1L, 300L to -7L, -1_000_000L to 123_456L)
		for ((x, y) in cells) grid.set(x, y, "$x,$y")
		for ((x, y) in cells) assertEquals("$x,$y", grid[x, y])
		assertNull(grid[2, 2])
		// Setting null clears this cell only; the cell at -1, -1 keeps its value.
		grid.set(300L, -7L, null)
		assertNull(grid[300, -7])
		assertEquals("-1,-1", grid[-1, -1])
	}

}
