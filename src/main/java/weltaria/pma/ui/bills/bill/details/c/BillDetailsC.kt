/*
 * Controller for the bill details screen. Setting its state stores the bill and rebuilds the view
 * state, with one view item per bill item and amounts formatted as text. Reading the state returns
 * the stored bill, and back clicks go to the abstract goBack.
 */
package weltaria.pma.ui.bills.bill.details.c

import ic.base.primitives.float64.ext.toString
import ic.ifaces.state.HasSettableState
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.bills.bill.details.v.BillDetailsV
import weltaria.pma.ui.bills.bill.details.v.BillDetailsVCallback
import weltaria.pma.ui.bills.bill.details.v.BillDetailsVState
import weltaria.pma.ui.common.c.BaseController

abstract class BillDetailsC: BaseController<BillDetailsV>(), HasSettableState<BillDetailsCState>, BillDetailsVCallback {
    
    private var bill: Bill? = null
    
    override var state: BillDetailsCState
        get() {
            // Throws if read before any state has been set, because the bill starts as null.
            return BillDetailsCState(
                bill = bill!!
            )
        }
        set(value) {
            bill = value.bill
            val billItems = value.bill.items
            val items: EditableList<BillDetailsVState.Item> = DefaultEditableList()
            for (index in 0L until billItems.length) {
                val billItem = billItems.get(index)
                // A positive debt fills debtText, a negative one fills overpaymentText with the
                // sign flipped, and zero leaves both null. For example, debtUah -12.5 gives an
                // overpayment formatted from 12.5 and no debt text.
                items.add(
                    BillDetailsVState.Item(
                        name = billItem.name,
                        accruedText = "${billItem.accruedUah.toString("0.00")}",
                        debtText = if (billItem.debtUah > 0) billItem.debtUah.toString("0.00") else null,
                        overpaymentText = if (billItem.debtUah < 0) (-billItem.debtUah).toString("0.00") else null,
                        volumeText = billItem.volume?.toString("0.####"),
                        tariffText = billItem.tariff?.toString("0.####")
                    )
                )
            }
            v.state = BillDetailsVState(
                title = value.bill.title,
                items = items
            )
        }
    
    override fun notifyClickBack() = goBack()
    protected abstract fun goBack()
    
}
