/*
 * Defines the seven view-layer request statuses as singleton objects, each produced by
 * getRequestStatusVState.
 */
package weltaria.pma.ui.common.requests.v

sealed class RequestStatusVState {
	object New : RequestStatusVState()
	object UnderReview : RequestStatusVState()
	object Rejected : RequestStatusVState()
	object StaffAppointed : RequestStatusVState()
	object InProgress : RequestStatusVState()
	object Done : RequestStatusVState()
	object Archived : RequestStatusVState()
}
