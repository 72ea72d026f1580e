/*
 * Widens Int, Long, Float or Double to Double in three flavours: a checked NotSupportedException,
 * a runtime exception naming the value's class, or null.
 */
package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.throwables.NotSupportedException

@Throws(NotSupportedException::class)
val Any?.asFloat64OrThrow get() = when (this) {
    is Int -> toDouble()
    is Long -> toDouble()
    is Float -> toDouble()
    is Double -> this
    else -> throw NotSupportedException
}

/**
 * For example, a String value gives the message "this.className: kotlin.String", and null gives
 * "this.className: null".
 */
val Any?.asFloat64 get() = try { asFloat64OrThrow } catch (e: NotSupportedException) {
    throw NotSupportedException.Runtime(
        message = "this.className: ${ if (this == null) "null" else this::class.qualifiedName ?: "Unknown" }"
    )
}

val Any?.asFloat64OrNull get() = try { asFloat64OrThrow } catch (e: NotSupportedException) { null }
