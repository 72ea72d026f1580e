/*
 * Builds a mock district lookup: an inner executor job sleeps for a second and fabricates a
 * District from the requested id, and an outer cache executor job forwards run and getFailure to
 * it, adding only a timeout failure. The cache layer's result type is District? even though the
 * inner job always returns a non-null District.
 */
package weltaria.pma.io.addresses.mock.getdistrict

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.util.time.duration.Duration
import weltaria.pma.io.addresses.getdistrict.GetDistrictFailure
import weltaria.pma.io.addresses.getdistrict.GetDistrictInput
import weltaria.pma.model.address.district.District

val mockGetDistrictJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetDistrictInput, District?>, District?, GetDistrictFailure, Unit> = run {
    val executorJob = object : BaseExecutorJobWithFailure<GetDistrictInput, District, GetDistrictFailure>() {
        override fun run(input: GetDistrictInput): District {
            // One second
            sleep(Duration(1L * 1000))
            // The name is derived from the id with no lookup, so districtId 7 yields District(id =
            // 7, name = "District 7").
            return District(id = input.districtId, name = "District ${input.districtId}")
        }

        override fun getFailure(throwable: Throwable): GetDistrictFailure {
            // Rethrows instead of mapping, so an exception from run propagates rather than
            // becoming a GetDistrictFailure.
            throw throwable
        }
    }
    // Cached wrapper delegating to the executor job
    object : BaseCacheExecutorJobWithFailure<GetDistrictInput, District?, GetDistrictFailure>() {
        override fun run(input: GetDistrictInput): District = executorJob.run(input)

        override fun getFailure(throwable: Throwable): GetDistrictFailure = executorJob.getFailure(throwable)

        override fun getFailureByTimeout(): GetDistrictFailure = GetDistrictFailure.ConnectionFailure
    }
}
