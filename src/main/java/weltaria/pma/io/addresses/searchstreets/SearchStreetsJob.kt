package weltaria.pma.io.addresses.searchstreets

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.struct.list.List
import weltaria.pma.model.address.street.Street

/**
 * The job as AddressesApi declares it: input, output (the streets found), failure, progress.
 */
typealias SearchStreetsJob = JobWithFailureAndProgress<ExecutorJobInput<SearchStreetsInput>, List<Street>, SearchStreetsFailure, Unit>
