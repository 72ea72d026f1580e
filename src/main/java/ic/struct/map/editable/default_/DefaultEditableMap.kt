/*
 * Stores key-value pairs, holding the null key apart in nullValue. Up to eight further pairs go in
 * fixed fields, and once those are full, pairs go into a flat grid array of buckets. Each bucket
 * spans 16 array slots, which is eight key/value pairs, with keys at even positions. set keeps
 * countField equal to the number of stored non-null values. get, keys and forEach read whichever
 * storage is active, chosen by whether grid is null. Storing null as a value removes the key.
 */
package ic.struct.map.editable.default_

import ic.ifaces.hascount.HasCount
import ic.struct.map.editable.BaseEditableMap
import ic.struct.map.editable.default_.impl.addIntoGrid
import ic.struct.map.editable.default_.impl.emptyItems
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import kotlin.math.abs

class DefaultEditableMap <Key, Value> : BaseEditableMap<Key, Value>(), HasCount {

	@JvmField internal var nullValue : Value? = null
	/**
	 * Null until the eight fields overflow. From then on, all non-null keys live here, in an array
	 * bucketsCount * 16 slots long.
	 */
	@JvmField internal var grid : Array<Any?>? = null
	/**
	 * Number of 16-slot buckets. It doubles whenever a new key lands in a full bucket.
	 */
	@JvmField internal var bucketsCount = 8

	/**
	 * Inline slots used while grid is null. A null key field marks a free slot, and its value sits
	 * in the value field with the same number.
	 */
	@JvmField internal var key0 : Any? = null
	@JvmField internal var key1 : Any? = null
	@JvmField internal var key2 : Any? = null
	@JvmField internal var key3 : Any? = null
	@JvmField internal var key4 : Any? = null
	@JvmField internal var key5 : Any? = null
	@JvmField internal var key6 : Any? = null
	@JvmField internal var key7 : Any? = null

	@JvmField internal var value0 : Any? = null
	@JvmField internal var value1 : Any? = null
	@JvmField internal var value2 : Any? = null
	@JvmField internal var value3 : Any? = null
	@JvmField internal var value4 : Any? = null
	@JvmField internal var value5 : Any? = null
	@JvmField internal var value6 : Any? = null
	@JvmField internal var value7 : Any? = null


	@Suppress("UNCHECKED_CAST")
	override fun get (key: Key) : Value? {

		if (key == null) return nullValue

		val grid = grid

		if (grid == null) {
			return when {
				key0 == key -> value0 as Value?
				key1 == key -> value1 as Value?
				key2 == key -> value2 as Value?
				key3 == key -> value3 as Value?
				key4 == key -> value4 as Value?
				key5 == key -> value5 as Value?
				key6 == key -> value6 as Value?
				key7 == key -> value7 as Value?
				else -> null
			}
		}

		// For example, hash -13 with 8 buckets gives bucket 5, so its pairs occupy slots 80
		// through 95.
		val bucketIndex = abs(key.hashCode()) % bucketsCount

		val offset = bucketIndex * 16

		// Scans the bucket's eight pairs: i steps 0, 2, ..., 14, with the key at offset + i and
		// the value at offset + i + 1.
		for (i in 0 .. 14 step 2) {

			val index = offset + i

			val k = grid[index]
			val v = grid[index + 1]

			if (k == key) {
				return v as Value
			}
		}

		return null
	}

	@Suppress("UNCHECKED_CAST")
	override fun set (key: Key, value: Value?) {

		// The null key bypasses all other storage. The count changes only when its value switches
		// between null and non-null.
		if (key == null) {
			countField += (
				when {
					nullValue == null && value != null -> +1
					nullValue != null && value == null -> -1
					else -> 0
				}
			).toLong()
			nullValue = value
			return
		}

		val grid = grid

		if (grid != null) {

			val bucketIndex = abs(key.hashCode()) % bucketsCount

			// A null value removes the key by clearing its pair in place. An absent key leaves the
			// map unchanged.
			if (value == null) {

				val offset = bucketIndex * 16

				for (i in 0 .. 14 step 2) {

					val index = offset + i

					val k = grid[index] as Key?
					val v = grid[index + 1] as Value?

					if (k == key) {

						grid[index] = null
						grid[index + 1] = null

						countField -= 1L

						return
					}
				}

				return
			}

			val offset = bucketIndex * 16
			// Remembers the first free pair in the bucket, while still checking the whole bucket
			// for an existing key to overwrite.
			var iNull = -1

			for (i in 0 .. 14 step 2) {

				val index = offset + i

				val k = grid[index] as Key?
				val v = grid[index + 1] as Value?

				if (k == null && iNull < 0) {
					iNull = i
				}

				if (k == key) {
					grid[index] = key
					grid[index + 1] = value
					return
				}
			}

			// The bucket is full. This doubles the bucket count, allocates a fresh grid, and
			// re-adds every stored pair plus the new one through addIntoGrid. For example, 8
			// buckets of 16 slots become 16 buckets with 256 slots.
			if (iNull < 0) {

				val g = grid

				bucketsCount *= 2

				this.grid = arrayOfNulls(bucketsCount * 16)

				// Iterates the old array g, since this.grid now points at the empty replacement.
				for (i in 0 until g.size step 2) {

					val k = g[i] as Key?

					if (k != null) {
						val v = g[i + 1] as Value?
						addIntoGrid(k, v!!)
					}
				}

				addIntoGrid(key, value)
			}
			else {

				val index = offset + iNull

				grid[index] = key
				grid[index + 1] = value
			}

			// Reached only for a new key, because overwrites return early.
			countField += 1L

			return
		}

		when {

			// Removal in inline mode. An absent key falls through every branch with no change.
			value == null -> when {

				key0 == key -> {
					key0 = null
					value0 = null
					countField -= 1L
				}
				key1 == key -> {
					key1 = null
					value1 = null
					countField -= 1L
				}
				key2 == key -> {
					key2 = null
					value2 = null
					countField -= 1L
				}
				key3 == key -> {
					key3 = null
					value3 = null
					countField -= 1L
				}
				key4 == key -> {
					key4 = null
					value4 = null
					countField -= 1L
				}
				key5 == key -> {
					key5 = null
					value5 = null
					countField -= 1L
				}
				key6 == key -> {
					key6 = null
					value6 = null
					countField -= 1L
				}
				key7 == key -> {
					key7 = null
					value7 = null
					countField -= 1L
				}
			}

			// An existing key only has its value replaced, so the count stays the same.
			key0 == key -> {
				value0 = value
			}
			key1 == key -> {
				value1 = value
			}
			key2 == key -> {
				value2 = value
			}
			key3 == key -> {
				value3 = value
			}
			key4 == key -> {
				value4 = value
			}
			key5 == key -> {
				value5 = value
			}
			key6 == key -> {
				value6 = value
			}
			key7 == key -> {
				value7 = value
			}

			else -> {

				when {

					// A new key takes the first free field, so slots freed by removal are reused.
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

						// All item slots are taken, move the items into the grid
						this.grid = arrayOfNulls(bucketsCount * 16)

						// Moves the eight inline pairs into the grid before emptyItems clears the
						// fields, then adds the new pair.
						key0?.let {
							addIntoGrid(it as Key, value0 as Value)
						}
						key1?.let {
							addIntoGrid(it as Key, value1 as Value)
						}
						key2?.let {
							addIntoGrid(it as Key, value2 as Value)
						}
						key3?.let {
							addIntoGrid(it as Key, value3 as Value)
						}
						key4?.let {
							addIntoGrid(it as Key, value4 as Value)
						}
						key5?.let {
							addIntoGrid(it as Key, value5 as Value)
						}
						key6?.let {
							addIntoGrid(it as Key, value6 as Value)
						}
						key7?.let {
							addIntoGrid(it as Key, value7 as Value)
						}

						this.emptyItems()

						addIntoGrid(key, value)
					}
				}

				// Counts the new key on both paths, whether it went into a field or into the grid.
				countField += 1L
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	private inline fun
			/**
			 * Calls f with the null key first if it is present, then with each stored pair from
			 * whichever storage is active.
			 */
			forEach (crossinline f: (key: Key, value: Value) -> Unit)
	{

		nullValue?.let {
			f(null as Key, it)
		}

		val grid = grid

		if (grid == null) {

			key0?.let {
				f(it as Key, value0 as Value)
			}
			key1?.let {
				f(it as Key, value1 as Value)
			}
			key2?.let {
				f(it as Key, value2 as Value)
			}
			key3?.let {
				f(it as Key, value3 as Value)
			}
			key4?.let {
				f(it as Key, value4 as Value)
			}
			key5?.let {
				f(it as Key, value5 as Value)
			}
			key6?.let {
				f(it as Key, value6 as Value)
			}
			key7?.let {
				f(it as Key, value7 as Value)
			}
		}
		else {

			for (i in 0 until grid.size step 2) {

				val key = grid[i] as Key?

				if (key != null) {
					val value = grid[i + 1] as Value?
					f(key, value!!)
				}
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	override val keys : FiniteSet<Key> get() {

		// Builds a fresh set on each call, so later changes to the map do not show in it.
		val keys = DefaultEditableSet<Key>()

		if (nullValue != null) keys.add(null as Key)

		val grid = grid

		if (grid == null) {

			if (key0 != null) keys.add(key0 as Key)
			if (key1 != null) keys.add(key1 as Key)
			if (key2 != null) keys.add(key2 as Key)
			if (key3 != null) keys.add(key3 as Key)
			if (key4 != null) keys.add(key4 as Key)
			if (key5 != null) keys.add(key5 as Key)
			if (key6 != null) keys.add(key6 as Key)
			if (key7 != null) keys.add(key7 as Key)
		}
		else {

			for (i in 0 until grid.size step 2) {

				val key = grid[i]

				if (key != null) keys.add(key as Key)
			}
		}

		return keys
	}

	internal var countField = 0L

	override val count : Long get() = countField

	/**
	 * Clearing grid alone is enough in grid mode, because the inline fields were already emptied
	 * when the grid was created. bucketsCount keeps its grown value.
	 */
	override fun empty() {

		nullValue = null

		if (grid == null) emptyItems()
		else grid = null

		countField = 0L
	}
}
