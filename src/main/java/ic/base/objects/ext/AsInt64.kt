/*
 * Converts Int, Long, Float or Double to Long. Other values give a checked NotSupportedException,
 * a plain RuntimeException naming the class, null, or Skip.
 */
package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotSupportedException

/**
 * Float and Double truncate toward zero, so -1.7 becomes -1.
 */
@Throws(NotSupportedException::class)
val Any?.asInt64OrThrow get() = when (this) {
    is Int -> toLong()
    is Long -> this
    is Float -> toLong()
    is Double -> toLong()
    else -> throw NotSupportedException
}

val Any?.asInt64 get() = try { asInt64OrThrow } catch (e: NotSupportedException) {
    throw RuntimeException("className: ${ if (this == null) "null" else this::class.qualifiedName ?: "Unknown" }")
}

val Any?.asInt64OrNull get() = try { asInt64OrThrow } catch (e: NotSupportedException) { null }

/**
 * Throws Skip so that a skippable converter, such as the one copyToList takes, drops the item
 * instead of failing.
 */
@Skippable
val Any?.asInt64OrSkip get() = try { asInt64OrThrow } catch (e: NotSupportedException) {
    throw Skip
}
