package ic.struct.list.reverse

import ic.struct.list.BaseList
import ic.struct.list.List

/**
 * The source list read from its end, live: index 0 is the source's last item.
 */
abstract class ReverseList<Item> : BaseList<Item>() {

	protected abstract val sourceList: List<Item>

	protected abstract val isSourceListImmutable: Boolean

	override val isListImmutable get() = isSourceListImmutable

	override val length get() = sourceList.length

	override fun implementGet(index: Long) = sourceList.let { it[it.length - 1 - index] }

}
