/*
 * Converts Int, Long, Float or Double to Int. Any other value, including null, fails with
 * NotSupportedException or its Runtime form, or gives null.
 */
package ic.base.objects.ext

import ic.base.annotations.Throws
import ic.base.throwables.NotSupportedException

/**
 * Narrowing a Long keeps the low 32 bits, so 4294967297L gives 1; Float and Double truncate toward
 * zero, so 2.9 gives 2.
 */
@Throws(NotSupportedException::class)
val Any?.asInt32OrThrow get() = when (this) {
    is Int -> this
    is Long -> toInt()
    is Float -> toInt()
    is Double -> toInt()
    else -> throw NotSupportedException
}

val Any?.asInt32 get() = try { asInt32OrThrow } catch (e: NotSupportedException) {
    throw NotSupportedException.Runtime(
        message = "this.className: ${ if (this == null) "null" else this::class.qualifiedName ?: "Unknown" }"
    )
}

val Any?.asInt32OrNull get() = try { asInt32OrThrow } catch (e: NotSupportedException) { null }
