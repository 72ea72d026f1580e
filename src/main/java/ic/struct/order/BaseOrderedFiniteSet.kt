/*
 * Skeleton for a finite set whose items are addressed by index: the set's length and the
 * subclass's implementGet feed a private BaseList adapter, which serves index lookups and the
 * iteration in forEach. Count mirrors the same length, so subclasses describe size and content
 * through just these two members.
 */
package ic.struct.order

import ic.base.annotations.Valid
import ic.base.escape.breakable.Breakable
import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.math.annotations.PositiveOrZero
import ic.struct.list.BaseList
import ic.struct.order.set.OrderedFiniteSet
import ic.struct.set.finite.BaseFiniteSet

abstract class BaseOrderedFiniteSet <Item> : BaseFiniteSet<Item>(), OrderedFiniteSet<Item>, HasCount {

	// Inner implementation ------------------------------------------------------------------------

	private val baseList = object : BaseList<Item>() {

		override val isListImmutable get() = false

		override fun implementGet(@Valid @PositiveOrZero index: Long) =
			this@BaseOrderedFiniteSet.implementGet(index)

		override val length get() = this@BaseOrderedFiniteSet.length

	}

	// OrderedFiniteSet<Item> ----------------------------------------------------------------------

	@Breakable
	override fun forEach(action: Action1<in Item>) {
		// Length is read once before the loop, so the number of visited indices is fixed when
		// iteration starts.
		val length = baseList.length
		for (index in 0L until length) action.run(baseList.get(index))
	}

	/**
	 * Final, so a subclass cannot make count differ from length.
	 */
	final override val count get() = length

	override fun getOrThrowIndexOutOfBounds(index: Long) = baseList.getOrThrowIndexOutOfBounds(index)

	// Abstract members ----------------------------------------------------------------------------

	protected abstract fun implementGet(@Valid @PositiveOrZero index: Long): Item

}
