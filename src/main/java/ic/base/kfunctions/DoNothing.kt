package ic.base.kfunctions

/**
 * A callback that does nothing, the default for optional callbacks.
 */
val DoNothing: () -> Unit = {}
