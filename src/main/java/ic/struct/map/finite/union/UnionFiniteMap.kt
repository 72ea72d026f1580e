/*
 * Presents several child maps as one map that subclasses fill by supplying children. Its keys are
 * the union of every child's key set, each obtained through a conversion over the children
 * collection. Lookups ask the children in order.
 */
package ic.struct.map.finite.union

import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.collection.convert.ConvertCollection
import ic.struct.map.finite.BaseFiniteMap
import ic.struct.map.finite.FiniteMap
import ic.struct.set.finite.FiniteSet
import ic.struct.set.finite.union.UnionFiniteSet

import kotlin.jvm.internal.Ref

abstract class UnionFiniteMap <Key, Value> : BaseFiniteMap<Key, Value>() {
	
	override val keys: UnionFiniteSet<Key> =
			UnionFiniteSet(object : ConvertCollection<FiniteSet<Key>, FiniteMap<Key, Value>>() {
				override val sourceCollection get() = children
				override fun convertItem (sourceItem: FiniteMap<Key, Value>) = sourceItem.keys
			})
	
	
	protected abstract val children: Collection<FiniteMap<Key, Value>>
	
	
	override val count: Long get() {
		val keys: Collection<Key> = this.keys
		// Counts keys one by one when the union set does not report a count.
		if (keys is HasCount) return keys.count
		var count = 0L
		keys.forEach(object : Action1<Key> {
			override fun run (key: Key) {
				count++
			}
		})
		return count
	}
	
	// Takes the value from the first child that has one for the key
	override fun get (key: Key) : Value? = Ref.ObjectRef<Value>().also { ref ->
		children.breakableForEach(
				object : Action1<FiniteMap<Key, Value>> {
					override fun run (child: FiniteMap<Key, Value>) {
						// A null from a child counts as missing, so the next child is asked. After
						// a hit, no further child is queried.
						if (ref.element == null) {
							val value = child[key]
							if (value != null) ref.element = value
						}
					}
				},
				DoNothing
		)
	}.element
	
}
