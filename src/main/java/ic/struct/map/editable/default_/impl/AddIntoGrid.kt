package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap
import kotlin.math.abs

/**
 * Puts a pair whose key is not in the grid yet into the first free pair of its bucket, leaving
 * count to the caller. A full bucket doubles bucketsCount and moves every pair into a new grid
 * first.
 */
@Suppress("UNCHECKED_CAST")
internal fun <Key, Value> DefaultEditableMap<Key, Value>.addIntoGrid(key: Key, value: Value) {
	val grid = grid!!
	val offset = abs(key.hashCode()) % bucketsCount * 16
	for (i in 0..14 step 2) {
		if (grid[offset + i] == null) {
			grid[offset + i] = key
			grid[offset + i + 1] = value
			return
		}
	}
	bucketsCount *= 2
	this.grid = arrayOfNulls(bucketsCount * 16)
	for (i in 0 until grid.size step 2) {
		val oldKey = grid[i]
		if (oldKey != null) addIntoGrid(oldKey as Key, grid[i + 1] as Value)
	}
	addIntoGrid(key, value)
}
