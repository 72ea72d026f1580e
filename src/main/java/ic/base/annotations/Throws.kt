package ic.base.annotations

import kotlin.reflect.KClass

/**
 * Declares the throwables that a function or property may throw, as callers should handle them.
 * Unlike kotlin.jvm.Throws it may stand on properties and getters alike.
 */
annotation class Throws(vararg val exceptionClasses: KClass<out Throwable>)
