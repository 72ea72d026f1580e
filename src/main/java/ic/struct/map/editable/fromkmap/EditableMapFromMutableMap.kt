/*
 * Adapts a Kotlin MutableMap to the editable map interface, keeping the value for the null key in
 * its own field rather than in the wrapped map. Setting a null value removes the key, so a null
 * result from get means the key is absent.
 */
package ic.struct.map.editable.fromkmap

import ic.ifaces.hascount.HasCount
import ic.struct.map.editable.BaseEditableMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet

internal class EditableMapFromMutableMap <Key, Value> (
	private val mutableMap: MutableMap <Key, Value>
) : BaseEditableMap<Key, Value>(), HasCount {


	/**
	 * The null key counts as one extra entry only while it holds a value.
	 */
	override val count get () = if (nullValue == null) {
		mutableMap.size.toLong()
	} else {
		mutableMap.size.toLong() + 1
	}


	/**
	 * Builds a new set from the map's keys on each access, adding null when nullValue is set.
	 */
	override val keys: FiniteSet <Key> get () {

		return if (nullValue == null) {
			val keys: EditableSet <Key> = DefaultEditableSet()
			for (key in mutableMap.keys) {
				keys.addIfNotExists(key)
			}
			keys
		} else {
			val keys: EditableSet <Key> = DefaultEditableSet()
			for (key in mutableMap.keys) {
				keys.add(key)
			}
			keys.add(null as Key)
			keys
		}
	}


	private var nullValue: Value? = null


	override fun empty () {
		mutableMap.clear()
		nullValue = null
	}


	override fun get (key: Key): Value? {
		return if (key == null) {
			nullValue
		} else {
			mutableMap[key]
		}
	}


	override fun set (key: Key, value: Value?) {
		if (key == null) {
			nullValue = value
		} else {
			if (value == null) {
				mutableMap.remove(key)
			} else {
				mutableMap[key] = value
			}
		}
	}


}
