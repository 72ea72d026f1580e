/*
 * Opens the bill screen for a clicked id by scanning the loaded bills linearly and passing the
 * matching bill with the current profile. Both bills and profile must already be loaded.
 */
package weltaria.pma.ui.home.c.impl

import ic.base.throwables.NotExistsException
import ic.struct.list.List
import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.home.c.HomeC

internal fun HomeC.onClickBill(billId: String) {
	val list: List<Bill> = bills!!
	val bill = try {
		run {
			val length = list.length
			var index = 0L
			while (index < length) {
				val item = list.get(index)
				if (item.id == billId) return@run item
				index++
			}
			throw NotExistsException
		}
	} catch (e: NotExistsException) {
		// An id that is not in the list ends in an unchecked exception.
		throw RuntimeException()
	}
	environment.goToBill(profile!!, bill)
}
