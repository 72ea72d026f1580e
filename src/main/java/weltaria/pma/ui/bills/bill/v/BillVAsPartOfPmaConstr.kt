/*
 * Builds a BillVAsPartOfPma from a PmaV and a Condition. The Condition's current value, read on
 * each setState, decides whether updates reach PmaV.
 */
package weltaria.pma.ui.bills.bill.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.pma.v.PmaV

fun BillVAsPartOfPma(
	pmaV: PmaV,
	isActiveCondition: Condition,
) : BillVAsPartOfPma =
	object : BillVAsPartOfPma() {

		override fun isActive(): Boolean =
			isActiveCondition.booleanValue

		override val pmaV: PmaV =
			pmaV

		override fun showFailureToast(
			failure: FailureVState,
		) {
			// Maps each failure kind to the matching PmaV toast, and a Message failure passes its
			// text through unchanged.
			when (failure) {
				is FailureVState.Connection -> pmaV.showConnectionFailureToast()
				is FailureVState.Message -> pmaV.showErrorToast(failure.message)
				is FailureVState.Unknown -> pmaV.showUnknownErrorToast()
			}
		}

	}
