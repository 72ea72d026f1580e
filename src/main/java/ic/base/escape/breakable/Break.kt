package ic.base.escape.breakable

/**
 * Thrown from inside a loop's action to end the loop early: the loop that accepts it (see
 * [Breakable]) catches it and returns. Not an Exception, so `catch (e: Exception)` lets it pass.
 */
object Break : Throwable()
