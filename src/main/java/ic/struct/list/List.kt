/*
 * A read-only list with Long indices. Indexed access goes through `getOrThrowIndexOutOfBounds`,
 * and the `get` operators turn its checked failure into a runtime one.
 */
package ic.struct.list

import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.hascount.HasCount
import ic.struct.sequence.Sequence

interface List<out Item> : Sequence<Item>, HasCount {


    val length: Long


    @Throws(IndexOutOfBoundsException::class)
    fun getOrThrowIndexOutOfBounds(index: Long): Item


    operator fun get(index: Int): Item = get(index.toLong())

    /**
     * The rethrown runtime exception carries both the length and the bad index, e.g. length 3,
     * index 5.
     */
    operator fun get(index: Long): Item {

        try {
            return getOrThrowIndexOutOfBounds(index)
        } catch (indexOutOfBounds: IndexOutOfBoundsException) {
            throw IndexOutOfBoundsException.Runtime(length, index)
        }

    }


    companion object


}
