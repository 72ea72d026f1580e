package ic.struct.collection.empty

import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.struct.collection.BaseCollection

/**
 * Holds no items; one instance serves every item type.
 */
object EmptyCollection : BaseCollection<Nothing>(), HasCount {

	override val count get() = 0L

	override fun forEach(action: Action1<in Nothing>) {}

}
