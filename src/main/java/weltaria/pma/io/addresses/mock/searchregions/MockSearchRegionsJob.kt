/*
 * Simulates a region search. It sleeps for the input's delay. If the search text is shorter than
 * two characters it returns an empty list; otherwise it returns the same three fixed regions,
 * whatever the text says.
 */
package weltaria.pma.io.addresses.mock.searchregions

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.struct.list.List

import weltaria.pma.io.addresses.searchregions.SearchRegionsFailure
import weltaria.pma.io.addresses.searchregions.SearchRegionsInput
import weltaria.pma.model.address.region.Region

val mockSearchRegionsJob: JobWithFailureAndProgress<
    ExecutorJobInput<SearchRegionsInput>,
    List<Region>,
    SearchRegionsFailure,
    Unit
> = object : BaseExecutorJobWithFailure<
    SearchRegionsInput,
    List<Region>,
    SearchRegionsFailure
>() {

    override fun run(input: SearchRegionsInput) = run {
        sleep(input.delay)
        // Worked example: the text "k" gives the empty list, while "ky" or "abc" both give Region
        // 1 to 3.
        if (input.searchText.length < 2) List<Region>() else List(
            Region(1, "Region 1"),
            Region(2, "Region 2"),
            Region(3, "Region 3")
        )
    }

    // Every throwable is rethrown as it is, so this job never produces a SearchRegionsFailure
    // value.
    override fun getFailure(throwable: Throwable) = throw throwable

}
