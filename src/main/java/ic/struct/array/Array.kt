package ic.struct.array

import ic.ifaces.immut.Freezable
import ic.struct.list.List

/**
 * A List whose items can also be replaced by index; it is also Freezable.
 */
interface Array<Item> : List<Item>, Freezable {

    /**
     * @throws ic.base.throwables.IndexOutOfBoundsException
     * If index is less than 0 or greater or equal to array's length.
     */
    @Throws(ic.base.throwables.IndexOutOfBoundsException::class)
    fun setOrThrowIndexOutOfBounds(index: Long, value: Item)

}
