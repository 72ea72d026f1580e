/*
 * Starts the cached house lookup for a known house id, using the shared RAM cache and default
 * executors unless a cache or load mode is passed.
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
import weltaria.pma.io.addresses.gethouse.GetHouseFailure
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.model.address.house.House

/**
 * The callback is contravariant in House?, so a callback written for nullable houses fits, even
 * though getHouseJob's result and its cache values are non-null House.
 */
internal fun AddressesApi.getHouse(
    houseId: Long,
    cache: Cache<GetHouseInput, House> = commonRamCache,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    callback: JobCallbackWithFailureAndProgress<in House?, in GetHouseFailure, Unit>
) = getHouseJob.start(
    CacheExecutorJobInput(
        cache = cache,
        loadMode = loadMode,
        taskExecutor = defaultTaskExecutor,
        callbackExecutor = defaultCallbackExecutor,
        input = GetHouseInput(houseId)
    ),
    callback = callback
)
