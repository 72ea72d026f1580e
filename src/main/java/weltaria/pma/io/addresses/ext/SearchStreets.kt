/*
 * Starts the street search job with a city id, search text and delay on the default task and
 * callback executors, returning the running Task. It forwards finish, success and each failure
 * kind to the caller's matching lambda.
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
import weltaria.pma.io.addresses.searchstreets.SearchStreetsFailure
import weltaria.pma.io.addresses.searchstreets.SearchStreetsInput
import weltaria.pma.model.address.street.Street

fun AddressesApi.searchStreets(
	cityId: Long,
	searchText: String,
	delay: Duration,
	onFinish: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: () -> Unit,
	onSuccess: (List<Street>) -> Unit
) : Task {
	return searchStreetsJob.start(
		ExecutorJobInput(
		taskExecutor = defaultTaskExecutor,
		callbackExecutor = defaultCallbackExecutor,
		jobInput = SearchStreetsInput(
			cityId = cityId,
			searchText = searchText,
			delay = delay
		)
	),
		object : BaseJobCallbackWithFailureAndProgress<List<Street>, SearchStreetsFailure, Unit>() {

			override fun onFinish() {
				onFinish()
			}

			override fun onFailure(failure: SearchStreetsFailure) {
				// ConnectionFailure and ServerError are the two variants handled, and each calls
				// its matching lambda.
				when (failure) {
					SearchStreetsFailure.ConnectionFailure -> onConnectionFailure()
					SearchStreetsFailure.ServerError -> onServerError()
				}
			}

			override fun onSuccess(output: List<Street>) {
				onSuccess(output)
			}

			// Progress reporting is disabled and onProgress ignores its Unit value, so callers get
			// no progress lambda.
			override val isProgressEnabled = false

			override fun onProgress(progress: Unit) = Unit

		}
	)
}
