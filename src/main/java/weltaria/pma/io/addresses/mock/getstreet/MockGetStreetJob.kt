/*
 * Builds a mock street lookup: an inner executor job pauses one second and builds a Street from
 * the requested id, and a cache executor job wraps it, forwarding run and getFailure unchanged.
 * Only the wrapper is exposed, so callers pass a CacheExecutorJobInput and never reach the inner
 * job directly.
 */
package weltaria.pma.io.addresses.mock.getstreet

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.util.time.duration.Duration
import weltaria.pma.io.addresses.getstreet.GetStreetFailure
import weltaria.pma.io.addresses.getstreet.GetStreetInput
import weltaria.pma.model.address.street.Street

val mockGetStreetJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetStreetInput, Street>, Street, GetStreetFailure, Unit> = run {
    val executorJob = object : BaseExecutorJobWithFailure<GetStreetInput, Street, GetStreetFailure>() {
        override fun run(input: GetStreetInput): Street {
            // One second
            sleep(Duration(1L * 1000))
            // type is always "st.", and the name comes from the id, e.g. streetId 5 gives
            // "Street 5".
            return Street(id = input.streetId, type = "st.", name = "Street ${input.streetId}")
        }

        override fun getFailure(throwable: Throwable): GetStreetFailure {
            // Rethrowing means a failure from run escapes as an exception rather than being
            // converted to a GetStreetFailure.
            throw throwable
        }
    }
    // Cached wrapper delegating to the executor job
    object : BaseCacheExecutorJobWithFailure<GetStreetInput, Street, GetStreetFailure>() {
        override fun run(input: GetStreetInput): Street = executorJob.run(input)

        override fun getFailure(throwable: Throwable): GetStreetFailure = executorJob.getFailure(throwable)

        /**
         * Timeouts in the cache layer are reported as ConnectionFailure.
         */
        override fun getFailureByTimeout(): GetStreetFailure = GetStreetFailure.ConnectionFailure
    }
}
