/*
 * Template for bill access: the public methods wrap subclass hooks with the shared billsCache, so
 * reads go through the cache keyed by address id and a completed update empties it.
 */
package weltaria.pma.io.bills

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List
import weltaria.pma.io.bills.cache.billsCache
import weltaria.pma.model.bills.Bill

abstract class BillsApi {

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
	fun getBills(addressId: Long) : List<Bill> =
		billsCache.getOr(addressId) { implGetBills(addressId) }

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
	protected abstract fun implGetBills(addressId: Long) : List<Bill>

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
	fun updateBill(addressId: Long, billId: String, amountUah: Double) {
		implUpdateBill(addressId, billId, amountUah)
		// Empties the cache for every address, not only addressId; if implUpdateBill throws, this
		// line is not reached and cached bills stay as they were.
		billsCache.empty()
	}

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class)
	protected abstract fun implUpdateBill(addressId: Long, billId: String, amountUah: Double)
}
