/*
 * Copies this finite map into a new DefaultEditableMap, one key at a time.
 */
package ic.struct.map.finite.ext.copy

import ic.ifaces.action.action1.Action1
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap

val <Key, Value> FiniteMap<Key, Value>.copyToEditableMap : EditableMap<Key, Value> get() =
		DefaultEditableMap<Key, Value>().also { copy ->
			keys.forEach(object : Action1<Key> {
				override fun run (key: Key) {
					// Throws if a listed key yields null.
					copy.set(key, this@copyToEditableMap[key]!!)
				}
			})
		}
