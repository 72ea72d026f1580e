/*
 * Starts the cached district lookup by id, with a nullable-id overload that skips the job when no
 * id is given.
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
import weltaria.pma.io.addresses.getdistrict.GetDistrictFailure
import weltaria.pma.io.addresses.getdistrict.GetDistrictInput
import weltaria.pma.model.address.district.District

/**
 * Wraps the id positionally in GetDistrictInput and starts getDistrictJob with commonRamCache,
 * cache-first loading and default executors. Callers may override cache and load mode, but not the
 * executors.
 */
internal fun AddressesApi.getDistrict(
    districtId: Long,
    cache: Cache<GetDistrictInput, District?> = commonRamCache,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    callback: JobCallbackWithFailureAndProgress<District?, in GetDistrictFailure, Unit>
) = getDistrictJob.start(
    CacheExecutorJobInput(
        cache = cache,
        loadMode = loadMode,
        taskExecutor = defaultTaskExecutor,
        callbackExecutor = defaultCallbackExecutor,
        input = GetDistrictInput(districtId)
    ),
    callback = callback
)

@Suppress("FunctionName")
internal fun AddressesApi.getDistrict(
    districtId: Long?,
    cache: Cache<GetDistrictInput, District?> = commonRamCache,
    loadMode: LoadMode = LoadMode.CacheFirst.default,
    callback: JobCallbackWithFailureAndProgress<District?, in GetDistrictFailure, Unit>
) = if (districtId != null) {
    // districtId is smart-cast to Long inside this branch, which selects the Long overload above.
    getDistrict(
        districtId = districtId,
        cache = cache,
        loadMode = loadMode,
        callback = callback
    )
} else {
    // Null id: success with null is reported before returning, so the caller still receives
    // exactly one callback, and the returned value is null.
    callback.notifySuccess(null)
    null
}
