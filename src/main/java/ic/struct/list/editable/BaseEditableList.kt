/*
 * Each public insert or remove first rejects a frozen list with FrozenException, then checks the
 * index, and only then calls the subclass's implementInsert or implementRemove, so those hooks
 * always see an unfrozen list and a checked index.
 */
package ic.struct.list.editable

import ic.base.annotations.Valid
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.immut.FrozenException
import ic.math.annotations.Positive
import ic.struct.array.BaseArray

@Suppress("LeakingThis")
abstract class BaseEditableList<Item> : BaseArray<Item>(), EditableList<Item>
{


	protected fun throwIndexOutOfBoundsIfInsertionIndexIsInvalid (index: Long) {
		// Insertion accepts index == length so an item can be appended; with three items, 0 to 3
		// pass.
		if (index < 0L || index > length) throw IndexOutOfBoundsException
	}

	override fun insertOrThrowIndexOutOfBounds (index: Long, item: Item) {
		if (isFrozen) throw FrozenException()
		throwIndexOutOfBoundsIfInsertionIndexIsInvalid(index)
		implementInsert(index, item)
	}


	override fun removeOrThrowIndexOutOfBounds (index: Long) {
		if (isFrozen) throw FrozenException()
		throwIndexOutOfBoundsIfIndexIsInvalid(index)
		implementRemove(index)
	}


	protected abstract fun implementInsert (@Valid @Positive index: Long, item: Item)

	protected abstract fun implementRemove (@Valid @Positive index: Long)

}
