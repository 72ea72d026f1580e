/*
 * Abstract controller for the bills screen that keeps the current profile and the loaded bill
 * list, handles clicks from the view, and leaves the API, feature flags and navigation to
 * subclasses. Setting state stores the profile and then calls load. The bills list stays null
 * until it is assigned, and notifyClickBill needs it to be non-null. Internal accessors expose the
 * protected abstract members to the impl extension functions in this module.
 */
package weltaria.pma.ui.bills.c

import ic.base.throwables.NotExistsException
import ic.ifaces.state.HasSettableState
import ic.struct.list.List

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.bills.c.impl.load
import weltaria.pma.ui.bills.v.BillsV
import weltaria.pma.ui.bills.v.BillsVCallback
import weltaria.pma.ui.common.c.BaseController

abstract class BillsC: BaseController<BillsV>(), HasSettableState<BillsCState>, BillsVCallback {

    /**
     * Lateinit, so reading state before the setter has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var profile: Profile

    override var state: BillsCState
        get() = BillsCState(
            profile = profile
        )
        set(value) {
            profile = value.profile
            // Runs after the profile is assigned, so load sees the new profile.
            load()
        }

    /**
     * Null until the bills are loaded; notifyClickBill and applyLoadedVState throw
     * NullPointerException through !! while it is null.
     */
    internal var bills: List<Bill>? = null

    override fun notifyClickBack() = goBack()

    override fun notifyClickBill(billId: String) {
        val bills = bills!!
        var bill: Bill? = null
        // A missing bill is reported as an unchecked failure
        try {
            val length = bills.length
            var index = 0L
            // A linear scan where the first bill with a matching id wins. With length 3 and no
            // match, index reaches 3 and NotExistsException is thrown, then rethrown as
            // RuntimeException.
            while (bill == null) {
                if (index >= length) throw NotExistsException
                val item = bills[index]
                if (item.id == billId) bill = item
                index++
            }
        } catch (notExists: NotExistsException) {
            throw RuntimeException()
        }
        goToBill(
            profile = profile,
            bill = bill!!
        )
    }

    internal val thisBillsApi: BillsApi get() = billsApi

    internal val thisFeatures: PmaFeatures get() = features

    internal fun callGoToAuth() = goToAuth()


    protected abstract val billsApi: BillsApi

    protected abstract val features: PmaFeatures


    protected abstract fun goBack()

    protected abstract fun goToAuth()

    protected abstract fun goToBill(
        profile: Profile,
        bill: Bill
    )
}
