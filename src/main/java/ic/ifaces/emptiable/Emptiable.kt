package ic.ifaces.emptiable

interface Emptiable {

	/**
	 * Removes all the content.
	 */
	fun empty()

}
