/*
 * Resolves an optional house id to a House by starting the addresses API's house job with a cache
 * and load mode. A null id skips the job: the callback is told success with null at once, and the
 * function returns no Task, so callers must accept a null Task. A non-null id is wrapped in
 * GetHouseInput and passed on with the default task and callback executors.
 */
package weltaria.pma.io.addresses.ext

import ic.design.task.Task
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.util.cache.Cache
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode
import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.gethouse.GetHouseFailure
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.model.address.house.House

fun AddressesApi.getNullableHouse(
	houseId: Long?,
	cache: Cache<GetHouseInput, House> = commonRamCache,
	loadMode: LoadMode = LoadMode.CacheFirst.Default,
	callback: JobCallbackWithFailureAndProgress<in House?, in GetHouseFailure, Unit>
): Task? =
	if (houseId == null) {
		// This runs right here, before the function returns, not through the callback executor
		// that is handed to the job below.
		callback.notifySuccess(null)
		null
	} else getHouseJob.start(
		input = CacheExecutorJobInput(
			cache = cache,
			loadMode = loadMode,
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			input = GetHouseInput(houseId)
		),
		callback = callback
	)
