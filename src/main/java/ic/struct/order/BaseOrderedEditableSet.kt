/*
 * Skeleton for an editable set whose items are addressed by index: the set's length and the
 * subclass's implementGet feed a private BaseList adapter, which serves index lookups and the
 * iteration in forEach. Count is the same length, so subclasses define size and content through
 * just these two members.
 */
package ic.struct.order

import ic.base.annotations.Valid
import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.math.annotations.PositiveOrZero
import ic.struct.list.BaseList
import ic.struct.order.set.OrderedEditableSet
import ic.struct.set.editable.BaseEditableSet

abstract class BaseOrderedEditableSet <Item> : BaseEditableSet<Item>(), OrderedEditableSet<Item>, HasCount {

	// Inner implementation ------------------------------------------------------------------------

	private val baseList = object : BaseList<Item>() {

		override val isListImmutable get() = false

		override fun implementGet(@Valid @PositiveOrZero index: Long) =
			this@BaseOrderedEditableSet.implementGet(index)

		override val length get() = this@BaseOrderedEditableSet.length

	}

	// OrderedEditableSet<Item> --------------------------------------------------------------------

	override fun forEach(action: Action1<in Item>) {
		// Length is read once before the loop, so changes made by the action during iteration do
		// not alter how many indices are visited.
		val length = baseList.length
		for (index in 0L until length) action.run(baseList.get(index))
	}

	/**
	 * Count is the length, not a separately tracked number.
	 */
	override val count get() = length

	override fun getOrThrowIndexOutOfBounds(index: Long) = baseList.getOrThrowIndexOutOfBounds(index)

	// Abstract members ----------------------------------------------------------------------------

	protected abstract fun implementGet(@Valid @PositiveOrZero index: Long): Item

}
