/*
 * Maps each model request status one-to-one onto its matching view-state object.
 */
package weltaria.pma.ui.common.requests.c.impl

import weltaria.pma.model.requests.Request
import weltaria.pma.ui.common.requests.v.RequestStatusVState

/**
 * The when has no else branch, so a new Request.Status value stops compilation here until it gets
 * a mapping.
 */
fun getRequestStatusVState(status: Request.Status): RequestStatusVState =
	when (status) {
		Request.Status.New -> RequestStatusVState.New
		Request.Status.UnderReview -> RequestStatusVState.UnderReview
		Request.Status.Rejected -> RequestStatusVState.Rejected
		Request.Status.StaffAppointed -> RequestStatusVState.StaffAppointed
		Request.Status.InProgress -> RequestStatusVState.InProgress
		Request.Status.Done -> RequestStatusVState.Done
		Request.Status.Archived -> RequestStatusVState.Archived
	}
