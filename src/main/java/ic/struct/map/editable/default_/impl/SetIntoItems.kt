/*
 * Stores or removes one entry while a DefaultEditableMap keeps its entries in eight inline
 * key/value field pairs. A null value clears the pair whose key matches and lowers the count, and
 * does nothing if no key matches. A non-null value replaces the value of a matching key. Otherwise
 * it fills the first pair whose key is null, and once all eight pairs are taken it moves
 * everything into a grid.
 */
package ic.struct.map.editable.default_.impl

import ic.struct.map.editable.default_.DefaultEditableMap

@Suppress("UNCHECKED_CAST")
internal fun <Key, Value> DefaultEditableMap <Key, Value>.setIntoItems (key: Key, value: Value?) {

	if (value == null) {
		when {
			key0 == key -> {
				key0 = null
				value0 = null
				countField--
			}
			key1 == key -> {
				key1 = null
				value1 = null
				countField--
			}
			key2 == key -> {
				key2 = null
				value2 = null
				countField--
			}
			key3 == key -> {
				key3 = null
				value3 = null
				countField--
			}
			key4 == key -> {
				key4 = null
				value4 = null
				countField--
			}
			key5 == key -> {
				key5 = null
				value5 = null
				countField--
			}
			key6 == key -> {
				key6 = null
				value6 = null
				countField--
			}
			key7 == key -> {
				key7 = null
				value7 = null
				countField--
			}
		}
	} else {
		when {

			// Updating an existing key leaves countField unchanged, because this branch skips the
			// increment below.
			key0 == key -> value0 = value

			key1 == key -> value1 = value

			key2 == key -> value2 = value

			key3 == key -> value3 = value

			key4 == key -> value4 = value

			key5 == key -> value5 = value

			key6 == key -> value6 = value

			key7 == key -> value7 = value

			else -> {

				when {

					key0 == null -> {
						key0 = key
						value0 = value
					}

					key1 == null -> {
						key1 = key
						value1 = value
					}

					key2 == null -> {
						key2 = key
						value2 = value
					}

					key3 == null -> {
						key3 = key
						value3 = value
					}

					key4 == null -> {
						key4 = key
						value4 = value
					}

					key5 == null -> {
						key5 = key
						value5 = value
					}

					key6 == null -> {
						key6 = key
						value6 = value
					}

					key7 == null -> {
						key7 = key
						value7 = value
					}

					else -> {
						// All eight pairs are full, so this allocates a grid of bucketsCount
						// buckets with 16 slots each. It moves the eight entries into the grid,
						// clears the inline fields with emptyItems, then adds the ninth key.
						grid = arrayOfNulls(bucketsCount * 16)
						// Move all items into the newly created grid
						key0?.let { addIntoGrid(it as Key, value0!! as Value) }
						key1?.let { addIntoGrid(it as Key, value1!! as Value) }
						key2?.let { addIntoGrid(it as Key, value2!! as Value) }
						key3?.let { addIntoGrid(it as Key, value3!! as Value) }
						key4?.let { addIntoGrid(it as Key, value4!! as Value) }
						key5?.let { addIntoGrid(it as Key, value5!! as Value) }
						key6?.let { addIntoGrid(it as Key, value6!! as Value) }
						key7?.let { addIntoGrid(it as Key, value7!! as Value) }
						emptyItems()
						addIntoGrid(key, value)
					}
				}

				// Counts the one new key, whether it landed in an inline pair or in the new grid.
				countField++

			}
		}
	}
}
