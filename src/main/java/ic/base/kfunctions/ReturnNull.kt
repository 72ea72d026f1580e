package ic.base.kfunctions

/**
 * A getter that always gives null, the default for optional getters.
 */
val ReturnNull: () -> Nothing? = { null }
