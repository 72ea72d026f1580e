/*
 * Provides a mock region lookup as a bare executor job with no cache layer, so callers pass an
 * ExecutorJobInput. Each call sleeps one second before fabricating a Region from the id.
 */
package weltaria.pma.io.addresses.mock.getregion

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.util.time.duration.Duration
import weltaria.pma.io.addresses.getregion.GetRegionFailure
import weltaria.pma.io.addresses.getregion.GetRegionInput
import weltaria.pma.model.address.region.Region

val mockGetRegionJob: JobWithFailureAndProgress<ExecutorJobInput<GetRegionInput>, Region, GetRegionFailure, Unit> =
    object : BaseExecutorJobWithFailure<GetRegionInput, Region, GetRegionFailure>() {
        override fun run(input: GetRegionInput): Region {
            // One second
            sleep(Duration(1L * 1000))
            return Region(id = input.regionId, name = "Region ${input.regionId}")
        }

        override fun getFailure(throwable: Throwable): GetRegionFailure {
            // Any throwable from run is rethrown, so this job never returns a GetRegionFailure.
            throw throwable
        }
    }
