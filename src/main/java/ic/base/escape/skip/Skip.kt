package ic.base.escape.skip

/**
 * Thrown to leave out the current item: a converter or loop that accepts it (see [Skippable])
 * catches it and goes on with the next item. Not an Exception, so `catch (e: Exception)` lets it pass.
 */
object Skip : Throwable()
