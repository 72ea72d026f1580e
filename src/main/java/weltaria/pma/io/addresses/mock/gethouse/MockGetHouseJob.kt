/*
 * Builds a mock house lookup in the same way: an inner executor job waits one second and returns a
 * House named after the requested id. A cache executor job wraps it, delegating run and getFailure
 * and supplying its own timeout failure. Unlike the district lookup, the cache output type here is
 * a non-null House.
 */
package weltaria.pma.io.addresses.mock.gethouse

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.util.time.duration.Duration
import weltaria.pma.io.addresses.gethouse.GetHouseFailure
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.model.address.house.House

val mockGetHouseJob: JobWithFailureAndProgress<CacheExecutorJobInput<GetHouseInput, House>, House, GetHouseFailure, Unit> = run {
    val executorJob = object : BaseExecutorJobWithFailure<GetHouseInput, House, GetHouseFailure>() {
        override fun run(input: GetHouseInput): House {
            // One second
            sleep(Duration(1L * 1000))
            // The name comes straight from the id, so houseId 12 gives House(id = 12, name =
            // "House 12").
            return House(id = input.houseId, name = "House ${input.houseId}")
        }

        override fun getFailure(throwable: Throwable): GetHouseFailure {
            throw throwable
        }
    }
    // Cached wrapper delegating to the executor job
    object : BaseCacheExecutorJobWithFailure<GetHouseInput, House, GetHouseFailure>() {
        override fun run(input: GetHouseInput): House = executorJob.run(input)

        override fun getFailure(throwable: Throwable): GetHouseFailure = executorJob.getFailure(throwable)

        /**
         * A timeout on the cached job surfaces as ConnectionFailure, the only failure value this
         * mock creates itself.
         */
        override fun getFailureByTimeout(): GetHouseFailure = GetHouseFailure.ConnectionFailure
    }
}
