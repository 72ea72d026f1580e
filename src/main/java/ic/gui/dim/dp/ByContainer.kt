package ic.gui.dim.dp

/**
 * A layout size that fills the container, as Float.POSITIVE_INFINITY does throughout the views.
 */
const val ByContainer : Float = Float.POSITIVE_INFINITY
