package ic.struct.list.empty

import ic.base.throwables.IndexOutOfBoundsException
import ic.struct.list.BaseList

/**
 * Holds no items; as List is covariant, it serves as a list of any item type.
 */
object EmptyList : BaseList<Nothing>() {

	override val length get() = 0L

	override val isListImmutable get() = true

	override fun implementGet(index: Long): Nothing = throw IndexOutOfBoundsException.Runtime(0L, index)

}
