/*
 * Loads one Street by id through the addresses API's street job. It reads from and fills the given
 * cache, which defaults to the shared RAM cache, as the load mode directs, and runs with the
 * default task and callback executors. There is no null shortcut, so every call starts the job and
 * returns a Task.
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
import weltaria.pma.io.addresses.getstreet.GetStreetFailure
import weltaria.pma.io.addresses.getstreet.GetStreetInput
import weltaria.pma.model.address.street.Street

/**
 * This is the non-null counterpart of getNullableStreet and uses the same cache and load-mode
 * defaults. It passes the arguments to start by position, not by name.
 */
fun AddressesApi.getStreet(
	streetId: Long,
	cache: Cache<GetStreetInput, Street> = commonRamCache,
	loadMode: LoadMode = LoadMode.CacheFirst.Default,
	callback: JobCallbackWithFailureAndProgress<in Street, in GetStreetFailure, Unit>
): Task =
	getStreetJob.start(
		CacheExecutorJobInput(
			cache = cache,
			loadMode = loadMode,
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			input = GetStreetInput(streetId)
		),
		callback
	)
