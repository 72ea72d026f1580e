/*
 * Holds a private no-op handler taking a Float, visible only here.
 */
package ic.gui.scroll.decorelevation

private val DecorElevationHandlerLambda2 : (Float) -> Unit = {}
