/*
 * Searches districts in a region by text, with a delay carried inside the job input, by starting
 * the addresses API's district search job with the default task and callback executors. An
 * anonymous callback adapter turns the job's finish, failure and success events into the caller's
 * separate lambdas. Progress reporting is turned off.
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
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsFailure
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsInput
import weltaria.pma.model.address.district.District

fun AddressesApi.searchDistricts(
	regionId: Long,
	searchText: String,
	delay: Duration,
	onFinish: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: () -> Unit,
	onSuccess: (List<District>) -> Unit
): Task =
	searchDistrictsJob.start(
		input = ExecutorJobInput(
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			jobInput = SearchDistrictsInput(
				regionId = regionId,
				searchText = searchText,
				delay = delay
			)
		),
		callback = object : BaseJobCallbackWithFailureAndProgress<List<District>, SearchDistrictsFailure, Unit>() {
			// The bare call binds to the onFinish lambda parameter, not to this member, because
			// Kotlin resolves local names before implicit-receiver members. Without that rule the
			// call would loop forever.
			override fun onFinish() {
				onFinish()
			}
			override fun onFailure(failure: SearchDistrictsFailure) {
				// The two failure values are compared by equality, and each routes to its own
				// lambda. Any other failure value would trigger neither.
				when (failure) {
					SearchDistrictsFailure.ConnectionFailure -> onConnectionFailure()
					SearchDistrictsFailure.ServerError -> onServerError()
				}
			}
			override fun onSuccess(output: List<District>) {
				onSuccess(output)
			}
			// With progress disabled, the empty onProgress is only there because the base class
			// requires an implementation.
			override val isProgressEnabled: Boolean get() = false
			override fun onProgress(progress: Unit) {}
		}
	)
