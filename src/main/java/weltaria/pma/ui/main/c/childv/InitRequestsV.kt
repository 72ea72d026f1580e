/*
 * Adapts MainC into the RequestsV its requests screen needs: the requests view state is read from
 * and written into the MainVState of MainC's subject, and failure toasts are forwarded to that
 * subject.
 */
package weltaria.pma.ui.main.c.childv

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.main.c.MainC
import weltaria.pma.ui.main.c.MainCState
import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.main.v.MainVState
import weltaria.pma.ui.requests.v.RequestsV
import weltaria.pma.ui.requests.v.RequestsVState

fun MainC.initRequestsV(): RequestsV {
	return object : RequestsV {
		
		override var state: RequestsVState
			get() {
				// The cast throws if the subject is not currently showing the requests tab, so
				// read state only while that tab is active.
				val mainState = subject.state as MainVState.Requests
				return mainState.requestsVState
			}
			set(value) {
				// Writes are silently dropped unless the controller itself is in its Requests
				// state.
				if (this@initRequestsV.state is MainCState.Requests) {
					subject.setState(MainVState.Requests(value), Unit)
				}
			}
		
		override fun showFailureToast(failure: FailureVState) {
			when (failure) {
				FailureVState.Connection -> {
					this@initRequestsV.subject.showConnectionErrorToast()
				}
				is FailureVState.Message -> {
					this@initRequestsV.subject.showServerErrorToast()
				}
				FailureVState.Unknown -> {
					this@initRequestsV.subject.showServerErrorToast()
				}
			}
		}
		
	}
}
