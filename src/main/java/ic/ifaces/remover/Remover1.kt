/*
 * Remover for one argument: implementers supply removeOrThrowNotExists(arg), remove escalates a
 * missing item to RuntimeException, and removeIfExists ignores it.
 */
package ic.ifaces.remover

import ic.base.throwables.NotExistsException

interface Remover1 <Arg : Any?> {

	fun remove (item: Arg) {
		try {
			removeOrThrowNotExists(item)
		} catch (e: NotExistsException) {
			throw RuntimeException()
		}
	}

	fun removeIfExists (item: Arg) {
		try {
			removeOrThrowNotExists(item)
		} catch (e: NotExistsException) {}
	}

	@Throws(NotExistsException::class)
	fun removeOrThrowNotExists (arg: Arg)

}
