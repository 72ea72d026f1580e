package ic.ifaces.hascount

/**
 * Knows its number of items without walking them.
 */
interface HasCount {

	val count: Long

}
