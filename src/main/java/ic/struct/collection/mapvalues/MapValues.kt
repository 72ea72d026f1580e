/*
 * Yields each value of sourceMap by looking up every key in turn, and re-reads the map on each
 * forEach. A lookup that returns null makes the !! throw.
 */
package ic.struct.collection.mapvalues

import ic.ifaces.action.action1.Action1
import ic.struct.collection.BaseCollection
import ic.struct.map.finite.FiniteMap

internal abstract class MapValues<out Value> : BaseCollection<Value>() {

	protected abstract val sourceMap: FiniteMap<*, Value>

	override fun forEach(action: Action1<in Value>) {
		@Suppress("UNCHECKED_CAST")
		val sourceMap = sourceMap as FiniteMap<Any?, Value>
		val keys = sourceMap.keys

		keys.forEach(forEach@{key ->
			val value: Value = sourceMap[key]!!
			action.run(value)
		})
	}

}
