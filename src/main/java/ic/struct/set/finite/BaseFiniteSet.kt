/*
 * Gives finite sets value semantics: equality is delegated to areFiniteSetsEqual for any
 * FiniteSet, and the hash is the sum of item hashes, so it does not depend on iteration order.
 */
package ic.struct.set.finite

import ic.ifaces.action.action1.Action1
import ic.struct.collection.BaseCollection
import ic.struct.set.finite.funs.areFiniteSetsEqual

abstract class BaseFiniteSet<Item>: BaseCollection<Item>(), FiniteSet<Item> {

	override fun hashCode(): Int {
		var sum = 0
		breakableForEach(object : Action1<Item> {
			override fun run(arg: Item) { sum += arg.hashCode() }
		}) { }
		return sum
	}

	override fun equals(other: Any?) =
		if (other is FiniteSet<*>) areFiniteSetsEqual(this, other)
		else false

}
