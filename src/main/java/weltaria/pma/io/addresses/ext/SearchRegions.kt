/*
 * Starts the address API's region search job on the default task and callback executors and turns
 * its callback object into plain lambdas, returning the running Task. Search text and delay travel
 * together in a SearchRegionsInput, and each failure variant is routed to its own lambda.
 */
package weltaria.pma.io.addresses.ext

import ic.design.task.Task
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.struct.list.List
import ic.util.time.duration.Duration
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.searchregions.SearchRegionsFailure
import weltaria.pma.io.addresses.searchregions.SearchRegionsInput
import weltaria.pma.model.address.region.Region

fun AddressesApi.searchRegions(
	searchText: String,
	delay: Duration,
	onFinish: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: () -> Unit,
	onSuccess: (List<Region>) -> Unit
) : Task {
	return searchRegionsJob.start(
		ExecutorJobInput(
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			jobInput = SearchRegionsInput(
				searchText = searchText,
				delay = delay
			)
		),
		object : BaseJobCallbackWithFailureAndProgress<List<Region>, SearchRegionsFailure, Unit>() {

			override fun onFinish() {
				onFinish()
			}

			override fun onFailure(failure: SearchRegionsFailure) {
				// There are two failure variants, and each calls its own lambda. A new variant
				// would need a branch here to reach the caller.
				when (failure) {
					SearchRegionsFailure.ConnectionFailure -> onConnectionFailure()
					SearchRegionsFailure.ServerError -> onServerError()
				}
			}

			override fun onSuccess(output: List<Region>) {
				onSuccess(output)
			}

			// Progress is switched off, so the Unit progress callback does nothing.
			override val isProgressEnabled = false

			override fun onProgress(progress: Unit) = Unit

		}
	)
}
