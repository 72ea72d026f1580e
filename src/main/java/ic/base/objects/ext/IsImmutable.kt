package ic.base.objects.ext

import ic.ifaces.immut.MaybeImmutable

/**
 * Whether a value can't change: null, strings, numbers, booleans, characters and Unit can't; a
 * [MaybeImmutable] tells for itself; anything else counts as mutable.
 */
fun Any?.isImmutable(): Boolean = when (this) {
    null -> true
    is MaybeImmutable -> isImmutable()
    is String, is Number, is Boolean, is Char, is Unit -> true
    else -> false
}
