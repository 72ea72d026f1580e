package weltaria.pma.io.addresses.searchregions

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.struct.list.List
import weltaria.pma.model.address.region.Region

/**
 * The job as AddressesApi declares it: input, output (the regions found), failure, progress.
 */
typealias SearchRegionsJob = JobWithFailureAndProgress<ExecutorJobInput<SearchRegionsInput>, List<Region>, SearchRegionsFailure, Unit>
