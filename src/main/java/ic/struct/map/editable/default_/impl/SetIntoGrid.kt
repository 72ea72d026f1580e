/*
 * Stores or removes one entry in the grid form of a DefaultEditableMap. The grid is a flat array
 * that gives each bucket 16 slots, holding eight key/value pairs with each key at an even offset.
 * A null value deletes the key. Otherwise the key is updated in place or put in the bucket's first
 * free pair. When the bucket is full, bucketsCount doubles and the grid is rebuilt through
 * addIntoGrid.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

import kotlin.math.absoluteValue

@Suppress("UNCHECKED_CAST")
internal fun <Key, Value> DefaultEditableMap <Key, Value>.setIntoGrid (key: Key, value: Value?) {

	val bucketIndex = key.hashCode().absoluteValue % bucketsCount
	val grid = grid!!

	if (value == null) {

		var i = 0
		do {
			// For bucketIndex 3 this visits keys at 48, 50 … 62, with each value one slot after
			// its key.
			val gridKeyIndex = bucketIndex * 16 + i
			val keyInGrid = grid[gridKeyIndex]
			val valueInGridIndex = gridKeyIndex + 1
			val valueInGrid = grid[valueInGridIndex]
			if (keyInGrid == key) {
				grid[gridKeyIndex] = null
				grid[valueInGridIndex] = null
				countField--
				return
			}
			i += 2
		} while (i < 16)

	} else {

		var foundUnusedKeyIndex = -1

		var i = 0
		do {
			val gridKeyIndex = bucketIndex * 16 + i
			val keyInGrid = grid[gridKeyIndex]
			val valueInGridIndex = gridKeyIndex + 1
			val valueInGrid = grid[valueInGridIndex]

			if (keyInGrid == null && foundUnusedKeyIndex < 0) {
				foundUnusedKeyIndex = i
			}

			if (keyInGrid == key) {
				grid[gridKeyIndex] = key
				grid[valueInGridIndex] = value
				return
			}

			i += 2
		} while (i < 16)

		if (foundUnusedKeyIndex < 0) {
			val oldGrid = grid
			bucketsCount *= 2
			this.grid = arrayOfNulls(bucketsCount * 16)
			// Re-add every entry of the old grid into the enlarged one
			var oldKeyIndex = 0
			while (oldKeyIndex < oldGrid.size) {
				val oldKey = oldGrid[oldKeyIndex]
				if (oldKey != null) {
					addIntoGrid(oldKey as Key, oldGrid[oldKeyIndex + 1]!! as Value)
				}
				oldKeyIndex += 2
			}
			addIntoGrid(key, value)
		} else {
			val unusedKeyIndex = bucketIndex * 16 + foundUnusedKeyIndex
			grid[unusedKeyIndex] = key
			grid[unusedKeyIndex + 1] = value
		}

		// Reached only for a new key, so the entries re-added during a rebuild do not change the
		// count here.
		countField++

	}
}
