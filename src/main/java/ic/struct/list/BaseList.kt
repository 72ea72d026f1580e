/*
 * An abstract base for indexable lists with Long indices. It supplies bounds checking, iteration,
 * immutability checks, hashing and equality on top of two things subclasses provide: `length` and
 * `implementGet`. Every public access checks the index first, so `implementGet` only ever sees
 * indices in range.
 */
package ic.struct.list

import ic.base.annotations.Throws
import ic.base.annotations.Valid
import ic.base.objects.ext.isImmutable
import ic.base.throwables.End
import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.immut.MaybeImmutable
import ic.ifaces.iterator.Iterator
import ic.math.annotations.PositiveOrZero
import ic.struct.list.funs.areListsEqual
import ic.struct.sequence.BaseSequence

@Suppress("UNCHECKED_CAST")
abstract class BaseList<out Item> : BaseSequence<Item>(), List<Item>, MaybeImmutable {


    /**
     * This returns true only when the subclass reports the list itself as immutable and every item
     * is immutable too. An empty list with `isListImmutable` set counts as immutable.
     */
    override fun isImmutable(): Boolean {
        if (!isListImmutable) return false
        val length = this.length
        var index = 0L
        while (index < length) {
            if (this[index].isImmutable().not()) return false
            index++
        }
        return true
    }


    protected abstract val isListImmutable: Boolean


    /**
     * The caller guarantees 0 <= index < length, so implementations need no bounds check of their
     * own.
     */
    protected abstract fun implementGet(@Valid @PositiveOrZero index: Long): Item


    @Throws(IndexOutOfBoundsException::class)
    protected fun throwIndexOutOfBoundsIfIndexIsInvalid(index: Long) {

        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException
        }

    }


    @Throws(IndexOutOfBoundsException::class)
    override fun getOrThrowIndexOutOfBounds(index: Long): Item {

        throwIndexOutOfBoundsIfIndexIsInvalid(index)
        return implementGet(index)

    }


    override val count: Long get() = length


    /**
     * `length` is read once when the iterator is created, so items added after that are not
     * visited.
     */
    override fun newIterator(): Iterator<@UnsafeVariance Item> {

        val length = this.length

        return object : Iterator<@UnsafeVariance Item> {

            var index = 0L

            @Throws(End::class)
            override fun getNextOrThrowEnd(): Item {
                if (index >= length) throw End
                return this@BaseList[index++]
            }

        }

    }


    /**
     * The hash is the sum of the item hashes and wraps on Int overflow. Order is ignored, so [1,2]
     * and [2,1] hash the same, which is still consistent with `equals`.
     */
    override fun hashCode(): Int {

        var hashCode = 0

        val length = this.length
        var index = 0L
        while (index < length) {
            hashCode += this[index].hashCode()
            index++
        }

        return hashCode
    }


    /**
     * Comparison is against any `List`, not only a `BaseList`, and is left to `areListsEqual`.
     */
    override fun equals(other: Any?) = other is List<*> && areListsEqual(this, other)


}
