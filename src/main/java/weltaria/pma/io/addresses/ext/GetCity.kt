/*
 * Starts the cached city lookup from a city id. The nullable-id overload turns a missing id into
 * an immediate null success instead of starting a job.
 */
package weltaria.pma.io.addresses.ext

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.util.cache.Cache
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.addresses.getcity.GetCityFailure
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.model.address.city.City

/**
 * Fills the job input with commonRamCache, cache-first loading and the default task and callback
 * executors unless overridden, and returns whatever start returns.
 */
internal fun AddressesApi.getCity(
    cityId: Long,
    cache: Cache<GetCityInput, City?> = commonRamCache,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    callback: JobCallbackWithFailureAndProgress<City?, in GetCityFailure, Unit>
) = getCityJob.start(
    CacheExecutorJobInput(
        cache = cache,
        loadMode = loadMode,
        taskExecutor = defaultTaskExecutor,
        callbackExecutor = defaultCallbackExecutor,
        input = GetCityInput(cityId = cityId)
    ),
    callback = callback
)

@Suppress("FunctionName")
internal fun AddressesApi.getCity(
    cityId: Long?,
    cache: Cache<GetCityInput, City?> = commonRamCache,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    callback: JobCallbackWithFailureAndProgress<City?, in GetCityFailure, Unit>
) = if (cityId != null) {
    // Smart cast makes cityId a Long here, so this resolves to the non-null overload rather than
    // recursing.
    getCity(
        cityId = cityId,
        cache = cache,
        loadMode = loadMode,
        callback = callback
    )
} else {
    // With no id, the callback gets success with null directly, and the function returns null in
    // place of start's result.
    callback.notifySuccess(null)
    null
}
