/*
 * Lets an object remove itself: implementers supply only removeOrThrowNotExists, and the two
 * defaults either escalate a missing target or ignore it.
 */
package ic.ifaces.removable

import ic.base.throwables.NotExistsException

interface Removable {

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
