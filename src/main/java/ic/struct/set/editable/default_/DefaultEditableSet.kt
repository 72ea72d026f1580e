/*
 * Stores a mutable hash set in two modes. Up to eight non-null items live in plain fields. Adding
 * a new item when all eight are full switches to an array of fixed-size buckets. Null is never
 * stored in a slot: a separate flag records it, so a null slot always means free. Every operation
 * checks the flag first, then either scans the eight fields or hashes to one eight-cell bucket. A
 * running count changes on each successful add or remove.
 */
package ic.struct.set.editable.default_

import ic.base.escape.breakable.Break
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.struct.set.editable.BaseEditableSet
import ic.struct.set.editable.default_.impl.addToGrid
import ic.struct.set.editable.default_.impl.addToGridOrThrowAlreadyExists
import kotlin.math.absoluteValue

class DefaultEditableSet<Item>():
		BaseEditableSet<Item>(),
		HasCount
{



	// Number of stored items, null included, kept separately because neither storage mode tracks
	// it.
	private var countField = 0.toLong()

	// Each bucket spans eight consecutive grid cells, so the grid holds bucketsCount * 8 cells.
	@JvmField var bucketsCount = 8
	// Null in field mode; once set, items live only here and item0 to item7 are all null.
	@JvmField var grid: Array<Any?>? = null
	// Field-mode slots; removals leave gaps, and later adds fill the lowest free slot.
	@JvmField var item0: Item? = null
	@JvmField var item1: Item? = null
	@JvmField var item2: Item? = null
	@JvmField var item3: Item? = null
	@JvmField var item4: Item? = null
	@JvmField var item5: Item? = null
	@JvmField var item6: Item? = null
	@JvmField var item7: Item? = null

	@JvmField var containsNull = false



	// Compares against all eight fields in field mode, or scans only the bucket picked by the hash
	// in grid mode.
	override fun contains(value: Item): Boolean {
		if (value == null) return containsNull
		val grid = this.grid
		if (grid == null) return (
				(item0 == value) ||
				(item1 == value) ||
				(item2 == value) ||
				(item3 == value) ||
				(item4 == value) ||
				(item5 == value) ||
				(item6 == value) ||
				(item7 == value)
				)
		// With hash 19 and 8 buckets, this gives bucket 3, which covers cells 24 to 31.
		val bucketIndex = value.hashCode().absoluteValue % bucketsCount
		val bucketOffset = bucketIndex * 8
		for (i in 0 until 8)
			if (grid[bucketOffset + i] == value)
				return true else continue
		return false
	}

	override fun addOrThrowAlreadyExists(value: Item) {
		if (value == null) {
			if (containsNull) throw AlreadyExistsException
			containsNull = true
		} else {
			val grid = this.grid
			if (grid == null) {
				if (
					(item0 == value) ||
					(item1 == value) ||
					(item2 == value) ||
					(item3 == value) ||
					(item4 == value) ||
					(item5 == value) ||
					(item6 == value) ||
					(item7 == value)
				)
					throw AlreadyExistsException
				// A local copy lets item0 smart-cast to non-null in the conversion branch below.
				val item0 = this.item0
				when {
					(item0 == null) -> this.item0 = value
					(item1 == null) -> this.item1 = value
					(item2 == null) -> this.item2 = value
					(item3 == null) -> this.item3 = value
					(item4 == null) -> this.item4 = value
					(item5 == null) -> this.item5 = value
					(item6 == null) -> this.item6 = value
					(item7 == null) -> this.item7 = value
					else -> {
						// All eight fields are full, so this allocates the grid (64 cells with 8
						// buckets), rehashes the eight items, clears the fields, then places the
						// new value.
						this.grid = arrayOfNulls(bucketsCount * 8)
						if (item0 != null) addToGrid(item0)
						val item1 = this.item1; if (item1 != null) addToGrid(item1)
						val item2 = this.item2; if (item2 != null) addToGrid(item2)
						val item3 = this.item3; if (item3 != null) addToGrid(item3)
						val item4 = this.item4; if (item4 != null) addToGrid(item4)
						val item5 = this.item5; if (item5 != null) addToGrid(item5)
						val item6 = this.item6; if (item6 != null) addToGrid(item6)
						val item7 = this.item7; if (item7 != null) addToGrid(item7)
						this.item0 = null
						this.item1 = null
						this.item2 = null
						this.item3 = null
						this.item4 = null
						this.item5 = null
						this.item6 = null
						this.item7 = null
						addToGrid(value)
					}
				}
			} else addToGridOrThrowAlreadyExists(value)
		}
		countField++
	}

	// Mirrors add: it clears the null flag, a matching field or the matching grid cell, and throws
	// NotExistsException when nothing matches.
	override fun removeOrThrowNotExists(value: Item) {
		if (value == null)
			if (containsNull)
				containsNull = false
			else
				throw NotExistsException
		else {
			val grid = this.grid
			if (grid == null)
				when {
					item0 == value -> item0 = null
					item1 == value -> item1 = null
					item2 == value -> item2 = null
					item3 == value -> item3 = null
					item4 == value -> item4 = null
					item5 == value -> item5 = null
					item6 == value -> item6 = null
					item7 == value -> item7 = null
					else -> throw NotExistsException
				}
			else {
				val bucketIndex = value.hashCode().absoluteValue % bucketsCount
				val bucketOffset = bucketIndex * 8
				for (i in 0 until 8) {
					val index = bucketOffset + i
					if (grid[index] == value) {
						grid[index] = null
						// The grid path decrements and returns here, skipping the shared decrement
						// at the end.
						countField--
						return
					} else continue
				}
				throw NotExistsException
			}
		}
		countField--
	}

	// Visits null first, then the fields in slot order or the grid in cell order, which follows
	// bucket order rather than insertion order.
	override fun forEach(action: Action1<in Item>) {
		if (containsNull) action.run(null as Item)
		val grid = this.grid
		if (grid == null) {
			val item0 = this.item0; if (item0 != null) action.run(item0)
			val item1 = this.item1; if (item1 != null) action.run(item1)
			val item2 = this.item2; if (item2 != null) action.run(item2)
			val item3 = this.item3; if (item3 != null) action.run(item3)
			val item4 = this.item4; if (item4 != null) action.run(item4)
			val item5 = this.item5; if (item5 != null) action.run(item5)
			val item6 = this.item6; if (item6 != null) action.run(item6)
			val item7 = this.item7; if (item7 != null) action.run(item7)
		} else {
			// A Break thrown by the action stops the iteration over the grid
			for (item in grid) {
				try {
					if (item != null) action.run(item as Item)
				} catch (b: Break) {
					return
				}
			}
		}
	}

	override val count get() = countField

	// Returns to field mode; dropping the grid discards its items, while the fields are already
	// null in that mode.
	override fun empty() {
		containsNull = false
		if (grid == null) {
			item0 = null
			item1 = null
			item2 = null
			item3 = null
			item4 = null
			item5 = null
			item6 = null
			item7 = null
		} else grid = null
		countField = 0
	}



}
