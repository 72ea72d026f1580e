/*
 * Searches cities in a district by text, with a delay carried inside the job input, by starting
 * the addresses API's city search job with the default executors. An adapter callback turns the
 * job's events into plain lambdas. A failure is routed to either the connection handler or the
 * server-error handler. Progress reporting is switched off.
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
import weltaria.pma.io.addresses.searchcities.SearchCitiesFailure
import weltaria.pma.io.addresses.searchcities.SearchCitiesInput
import weltaria.pma.model.address.city.City

fun AddressesApi.searchCities(
	districtId: Long,
	searchText: String,
	delay: Duration,
	onFinish: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: () -> Unit,
	onSuccess: (List<City>) -> Unit
): Task =
	searchCitiesJob.start(
		input = ExecutorJobInput(
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			jobInput = SearchCitiesInput(
				districtId = districtId,
				searchText = searchText,
				delay = delay
			)
		),
		callback = object : BaseJobCallbackWithFailureAndProgress<List<City>, SearchCitiesFailure, Unit>() {
			// Inside this override, the plain call resolves to the enclosing function's onFinish
			// parameter, because local names win over members. So the call forwards to that lambda
			// rather than recursing into itself.
			override fun onFinish() {
				onFinish()
			}
			override fun onFailure(failure: SearchCitiesFailure) {
				// Each failure value picks exactly one of the two lambdas. A value matching
				// neither case calls nothing.
				when (failure) {
					SearchCitiesFailure.ConnectionFailure -> onConnectionFailure()
					SearchCitiesFailure.ServerError -> onServerError()
				}
			}
			override fun onSuccess(output: List<City>) {
				onSuccess(output)
			}
			// Progress is disabled and onProgress is left empty, so callers of this helper are
			// never told about progress.
			override val isProgressEnabled: Boolean get() = false
			override fun onProgress(progress: Unit) {}
		}
	)
