/*
 * Builds the switch child that embeds BillC inside PmaC, mapping PmaCState.Bill to its billCState
 * and back by copying, and storing the created controller in PmaC's billC property. Its
 * environment reads the resources, the bills API and the payment route from the parentEnv passed
 * in. Back, auth and bill-details navigation go to PmaC's own extension functions.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition

import weltaria.pma.io.bills.BillsApi
import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.bills.bill.c.BillC
import weltaria.pma.ui.bills.bill.c.BillCEnv
import weltaria.pma.ui.bills.bill.c.BillCState
import weltaria.pma.ui.bills.bill.v.BillV
import weltaria.pma.ui.bills.bill.v.BillVAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToBillDetails
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.res.PmaResources

fun PmaC.BillChild(): Child<
		PmaV, PmaCState, PmaCEnv,
		PmaCState.Bill, BillV, BillCState, BillCEnv
		> = object : Child<
		PmaV, PmaCState, PmaCEnv,
		PmaCState.Bill, BillV, BillCState, BillCEnv
		>() {
	
	override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> = this@BillChild
	
	// Throws ClassCastException if the parent is not in the Bill state.
	override fun castParentState(parentState: PmaCState): PmaCState.Bill =
		parentState as PmaCState.Bill
	
	override fun initSubject(parentSubject: PmaV, isActiveCondition: Condition): BillV =
		BillVAsPartOfPma(parentSubject, isActiveCondition)
	
	override fun getChildState(parentState: PmaCState.Bill): BillCState =
		parentState.billCState
	
	override fun getParentState(oldParentState: PmaCState.Bill, childState: BillCState): PmaCState =
		oldParentState.copy(childState)
	
	// Every new parent state gets true here, another Bill state included.
	override fun toClose(newParentState: PmaCState): Boolean = true
	
	// Each call creates a fresh BillC and overwrites billC, so PmaC keeps only the latest
	// controller.
	override fun initController(): SetStateControllerWithEnv<BillV, BillCState, BillCEnv> {
		val controller = BillC()
		billC = controller
		return controller
	}
	
	override fun initEnvironment(parentEnv: PmaCEnv): BillCEnv {
		// The returned object captures parentEnv, so resources, the bills API and payment are all
		// served by the environment given at creation; the getters below still query it on each
		// access.
		val env = parentEnv
		return object : BillCEnv {
			
			override fun goBack() {
				this@BillChild.goBack()
			}
			
			override fun goToAuth() {
				this@BillChild.goToAuth()
			}
			
			override fun goToBillDetails(bill: Bill) {
				this@BillChild.goToBillDetails(bill)
			}
			
			/**
			 * Payment is handed to the parent environment with isTest, bill and amountUah passed
			 * through unchanged, not to a PmaC navigation function.
			 */
			override fun goToPayment(isTest: Boolean, bill: Bill, amountUah: Double) {
				env.goToPayment(isTest, bill, amountUah)
			}
			
			override val resources: PmaResources get() = env.getResources()
			override val billsApi: BillsApi get() = env.getBillsApi()
		}
	}
	
}
