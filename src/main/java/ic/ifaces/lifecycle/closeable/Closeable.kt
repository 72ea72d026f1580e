package ic.ifaces.lifecycle.closeable

interface Closeable {

	/**
	 * Ends the object's work and frees what it holds.
	 */
	fun close()

}
