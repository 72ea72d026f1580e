package weltaria.pma.io.addresses.searchhouses

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.struct.list.List
import weltaria.pma.model.address.house.House

/**
 * The job as AddressesApi declares it: input, output (the houses found), failure, progress.
 */
typealias SearchHousesJob = JobWithFailureAndProgress<ExecutorJobInput<SearchHousesInput>, List<House>, SearchHousesFailure, Unit>
