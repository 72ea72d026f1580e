/*
 * Implements the bill read and update hooks of BillsApi by passing each call straight to extension
 * functions on a PmaApi that a subclass supplies. Both methods block, and any exception from the
 * PmaApi call reaches the caller unchanged.
 */
package weltaria.pma.io.bills.pmaapi

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.List

import weltaria.pma.io.bills.BillsApi
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.bills.getBills
import weltaria.pma.io.pmaapi.ext.bills.updateBill
import weltaria.pma.model.bills.Bill

abstract class PmaBillsApi : BillsApi() {

    /**
     * Supplied by the concrete subclass and read again on each call, so both operations go through
     * the same PmaApi.
     */
    protected abstract val pmaApi: PmaApi

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implGetBills(addressId: Long): List<Bill> =
        pmaApi.getBills(addressId)

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, Exception::class)
    override fun implUpdateBill(addressId: Long, billId: String, amountUah: Double) {
        pmaApi.updateBill(addressId, billId, amountUah)
    }

}
