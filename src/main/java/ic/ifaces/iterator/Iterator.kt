/*
 * Pulls items one at a time, throwing End when none remain; skip discards items.
 */
package ic.ifaces.iterator

import ic.base.throwables.End

interface Iterator <Item> {

	@Throws(End::class)
	fun getNextOrThrowEnd(): Item

	@Throws(End::class)
	fun skip (amount: Int) {
		repeat(amount) {
			getNextOrThrowEnd()
		}
	}

}
