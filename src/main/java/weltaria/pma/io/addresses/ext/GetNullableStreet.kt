/*
 * Resolves an optional street id to a Street through the addresses API's street job, using the
 * given cache and load mode. A null id never reaches the job: the callback gets success with null
 * at once and the function returns no Task. Otherwise the id becomes a GetStreetInput run on the
 * default task and callback executors.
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

fun AddressesApi.getNullableStreet(
	streetId: Long?,
	cache: Cache<GetStreetInput, Street> = commonRamCache,
	loadMode: LoadMode = LoadMode.CacheFirst.Default,
	callback: JobCallbackWithFailureAndProgress<in Street?, in GetStreetFailure, Unit>
): Task? =
	if (streetId == null) {
		// This fires right away on the calling thread, not through defaultCallbackExecutor, so a
		// UI caller may see it before the function returns.
		callback.notifySuccess(null)
		null
	} else getStreetJob.start(
		input = CacheExecutorJobInput(
			cache = cache,
			loadMode = loadMode,
			taskExecutor = defaultTaskExecutor,
			callbackExecutor = defaultCallbackExecutor,
			input = GetStreetInput(streetId)
		),
		callback = callback
	)
