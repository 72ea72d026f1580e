package ic.base.annotations

/**
 * Marks a function that never returns normally: it always throws one of the given throwables.
 */
annotation class AlwaysThrows(vararg val throwables: kotlin.reflect.KClass<out Throwable>)
