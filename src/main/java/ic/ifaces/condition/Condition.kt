package ic.ifaces.condition

/**
 * A boolean that is read anew on each access, e.g. whether a part of a screen is active now.
 */
interface Condition {

	val booleanValue: Boolean

}
