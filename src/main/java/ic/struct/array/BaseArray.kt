/*
 * Keeps the freeze flag for arrays and runs every replacement through frozen and bounds checks, so
 * subclasses only store the item.
 */
package ic.struct.array

import ic.base.annotations.Valid
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.immut.FrozenException
import ic.math.annotations.PositiveOrZero
import ic.struct.list.BaseList

/**
 * Replaces items through implementSet after the frozen and bounds checks. A frozen array reports
 * itself list-immutable.
 */
abstract class BaseArray<Item> : BaseList<Item>(), Array<Item> {

	/**
	 * Only freeze sets this, and nothing here clears it, so a frozen array stays frozen.
	 */
	final override var isFrozen: Boolean = false
		private set

	override fun freeze() {
		isFrozen = true
	}

	override val isListImmutable get() = isFrozen

	@Throws(IndexOutOfBoundsException::class)
	override fun setOrThrowIndexOutOfBounds(index: Long, value: Item) {
		// The frozen check comes first, so a frozen array throws FrozenException even for a bad
		// index.
		if (isFrozen) throw FrozenException()
		throwIndexOutOfBoundsIfIndexIsInvalid(index)
		implementSet(index, value)
	}

	/**
	 * Called only after both checks, so index is within 0 until length.
	 */
	protected abstract fun implementSet(@Valid @PositiveOrZero index: Long, item: Item)

}
