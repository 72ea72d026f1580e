package ic.gui.dim.dp.ext

/**
 * View sizes are given in dp, so an Int count of dp is that Float.
 */
inline val Int.dp : Float get() = toFloat()
