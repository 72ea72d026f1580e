/*
 * Makes a new map with no keys on each call, reached through FiniteMap's companion.
 */
package ic.struct.map.finite.ext

import ic.struct.map.finite.BaseFiniteMap
import ic.struct.map.finite.FiniteMap
import ic.struct.set.finite.FiniteSet

/**
 * A map with no keys, written as FiniteMap.Empty().
 */
@Suppress("FunctionName")
fun <Key, Value> FiniteMap.Companion.Empty(): FiniteMap<Key, Value> = object : BaseFiniteMap<Key, Value>() {

	// A new empty set is built on each read.
	override val keys get() = FiniteSet<Key>()

	override val count get() = 0L

	// Every key gives null, as Map.get does where a key has no value.
	override fun get(key: Key): Value? = null

}
