/*
 * Reads a list's final item, handling emptiness three ways: throwing EmptyException, throwing
 * RuntimeException, or returning null.
 */
package ic.struct.list.ext.length

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Throws
import ic.base.throwables.EmptyException
import ic.struct.list.List

@Throws(EmptyException::class)
val <Item> List<out Item>.lastOrThrowEmpty : Item get() {
    val length = this.length
    if (length == 0L) throw EmptyException
    // Outside production, a negative length fails as an assertion, so only zero counts as empty.
    if (tier != Tier.Production && length <= 0L) throw AssertionError(null)
    return this[length.dec()]
}

val <Item> List<out Item>.last : Item get() = try {
    lastOrThrowEmpty
} catch (_: EmptyException) {
    throw RuntimeException()
}

val <Item> List<out Item>.lastOrNull : Item? get() = try {
    lastOrThrowEmpty
} catch (_: EmptyException) {
    null
}
