/*
 * Two overloads start the addresses API's region job with the default task and callback executors
 * and no cache, unlike the street and house helpers. The nullable overload answers a null id with
 * an immediate success of null and returns no Task. The non-null overload always starts the job
 * and always returns a Task.
 */
package weltaria.pma.io.addresses.ext

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.getregion.GetRegionFailure
import weltaria.pma.io.addresses.getregion.GetRegionInput
import weltaria.pma.model.address.region.Region

/**
 * The callback's type argument is Region? with no in-projection, so only callbacks whose type
 * argument is exactly Region? are accepted here.
 */
fun AddressesApi.getRegion(
	regionId: Long?,
	callback: JobCallbackWithFailureAndProgress<Region?, in GetRegionFailure, Unit>
): Task? =
	if (regionId == null) {
		callback.notifySuccess(null)
		null
	} else getRegionJob.start(
		input = ExecutorJobInput(
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			jobInput = GetRegionInput(regionId)
		),
		callback = callback
	)

/**
 * For a non-null id this needs no null branch, and its callback only ever receives a Region.
 */
fun AddressesApi.getRegion(
	regionId: Long,
	callback: JobCallbackWithFailureAndProgress<in Region, in GetRegionFailure, Unit>
): Task =
	getRegionJob.start(
		input = ExecutorJobInput(
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			jobInput = GetRegionInput(regionId)
		),
		callback = callback
	)
