package ic.struct.set.finite.empty

import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.struct.set.finite.BaseFiniteSet

/**
 * Holds nothing; one instance serves every item type.
 */
object EmptyFiniteSet : BaseFiniteSet<Any?>(), HasCount {

	override val count get() = 0L

	override fun contains(item: Any?) = false

	override fun forEach(action: Action1<in Any?>) {}

}
