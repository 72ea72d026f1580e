/*
 * Gives a list's final index, throwing EmptyException when empty or, through lastIndex,
 * RuntimeException.
 */
package ic.struct.list.ext.length

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Throws
import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
val List<*>.lastIndexOrThrowEmpty : Long get() {
    val length = this.length
    if (length == 0L) throw EmptyException
    if (tier != Tier.Production && length <= 0L) throw AssertionError(null)
    // Length 5 yields index 4, and a negative length outside production has already failed above.
    return length.dec()
}

val List<*>.lastIndex : Long get() = try {
    lastIndexOrThrowEmpty
} catch (_: EmptyException) {
    throw RuntimeException()
}
