/*
 * Finds one region by id by running a job that fetches every region and searching its result, so
 * no separate single-region request exists. The outer start passes the caller's task and callback
 * executors to getAllRegionsJob, asks for a cache-first load from commonRamCache, and returns that
 * job's Task. The inner callback then turns the list into a success or NoSuchRegion and maps each
 * list failure to the matching GetRegionFailure. No progress reaches the caller.
 */
package weltaria.pma.io.addresses.pmaapi.getregion

import ic.design.task.Task
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.struct.list.List
import ic.util.cache.commonRamCache
import ic.util.load.LoadMode
import weltaria.pma.io.addresses.getallregions.GetAllRegionsFailure
import weltaria.pma.io.addresses.getallregions.GetAllRegionsInput
import weltaria.pma.io.addresses.getregion.GetRegionFailure
import weltaria.pma.io.addresses.getregion.GetRegionInput
import weltaria.pma.model.address.region.Region

fun GetRegionWithPmaApiJob(
    getAllRegionsJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetAllRegionsInput, List<Region>>, List<Region>, GetAllRegionsFailure, Unit>
): JobWithFailureAndProgress<ExecutorJobInput<GetRegionInput>, Region, GetRegionFailure, Unit> {

    return object : JobWithFailureAndProgress<ExecutorJobInput<GetRegionInput>, Region, GetRegionFailure, Unit> {

        override fun start(
            input: ExecutorJobInput<GetRegionInput>,
            callback: JobCallbackWithFailureAndProgress<Region, GetRegionFailure, Unit>
        ): Task {
            val regionInput = input.jobInput
            // Any cancel or wait on the returned Task acts on the all-regions load, since this
            // wrapper starts no work of its own.
            return getAllRegionsJob.start(
                input = CacheExecutorJobInput(
                    cache = commonRamCache,
                    loadMode = LoadMode.CacheFirst.default,
                    taskExecutor = input.taskExecutor,
                    callbackExecutor = input.callbackExecutor,
                    input = GetAllRegionsInput
                ),
                callback = object : BaseJobCallbackWithFailureAndProgress<List<Region>, GetAllRegionsFailure, Unit>() {

                    // With progress disabled and onProgress empty, the caller's callback never
                    // gets progress from this job.
                    override val isProgressEnabled: Boolean get() = false

                    override fun onSuccess(output: List<Region>) {
                        // First region whose id matches the requested one
                        var region: Region? = null
                        // The list's length and index are Long. Example: ids [3, 7, 7] and
                        // regionId 7 stop at index 1, so the later duplicate is ignored.
                        for (index in 0L until output.length) {
                            val item = output.get(index)
                            if (item.id == regionInput.regionId) {
                                region = item
                                break
                            }
                        }
                        if (region != null) {
                            callback.notifySuccess(output = region)
                        } else {
                            // An empty list also ends here, since the loop never sets region.
                            callback.notifyFailure(failure = GetRegionFailure.NoSuchRegion)
                        }
                    }

                    override fun onFailure(failure: GetAllRegionsFailure) {
                        // The when has no else branch, so it compiles only while these two cases
                        // cover GetAllRegionsFailure, and any new failure case must be mapped
                        // here.
                        callback.notifyFailure(
                            failure = when (failure) {
                                is GetAllRegionsFailure.ConnectionFailure -> GetRegionFailure.ConnectionFailure
                                is GetAllRegionsFailure.ServerError -> GetRegionFailure.ServerError
                            }
                        )
                    }

                    override fun onProgress(progress: Unit) {}

                    // Finish is not forwarded, so the caller learns the outcome only through
                    // notifySuccess or notifyFailure.
                    override fun onFinish() {}
                }
            )
        }
    }
}
