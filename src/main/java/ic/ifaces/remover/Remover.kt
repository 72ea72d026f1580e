/*
 * Same contract as Removable: implement removeOrThrowNotExists; remove turns NotExistsException
 * into a plain RuntimeException, and removeIfExists swallows it.
 */
package ic.ifaces.remover

import ic.base.throwables.NotExistsException

interface Remover {

	fun remove () {
		try {
			removeOrThrowNotExists()
		} catch (e: NotExistsException) {
			throw RuntimeException()
		}
	}

	fun removeIfExists () {
		try {
			removeOrThrowNotExists()
		} catch (e: NotExistsException) {}
	}

	@Throws(NotExistsException::class)
	fun removeOrThrowNotExists ()

}
