/*
 * Searches houses on a street by text, with a delay carried inside the job input, by starting the
 * addresses API's house search job with the default task and callback executors. An anonymous
 * callback splits the job's result into a finish lambda, two failure lambdas and a success lambda.
 * Progress reporting is off.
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
import weltaria.pma.io.addresses.searchhouses.SearchHousesFailure
import weltaria.pma.io.addresses.searchhouses.SearchHousesInput
import weltaria.pma.model.address.house.House

fun AddressesApi.searchHouses(
	streetId: Long,
	searchText: String,
	delay: Duration,
	onFinish: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: () -> Unit,
	onSuccess: (List<House>) -> Unit
): Task =
	searchHousesJob.start(
		input = ExecutorJobInput(
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			jobInput = SearchHousesInput(
				streetId = streetId,
				searchText = searchText,
				delay = delay
			)
		),
		callback = object : BaseJobCallbackWithFailureAndProgress<List<House>, SearchHousesFailure, Unit>() {
			// This forwards to the onFinish parameter, since the local lambda shadows the member
			// of the same name during resolution.
			override fun onFinish() {
				onFinish()
			}
			override fun onFailure(failure: SearchHousesFailure) {
				// This branch matches by type using is, whereas the city and district searches
				// compare against single values. A failure of neither type calls no handler.
				when (failure) {
					is SearchHousesFailure.ConnectionFailure -> onConnectionFailure()
					is SearchHousesFailure.ServerError -> onServerError()
				}
			}
			override fun onSuccess(output: List<House>) {
				onSuccess(output)
			}
			// Progress is disabled, so onProgress does nothing.
			override val isProgressEnabled: Boolean get() = false
			override fun onProgress(progress: Unit) {}
		}
	)
