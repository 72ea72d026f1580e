/*
 * Simulates a house search. It sleeps for the input's delay. If the search text is shorter than
 * two characters it returns an empty list; otherwise it returns the same three fixed houses,
 * whatever the text says.
 */
package weltaria.pma.io.addresses.mock.searchhouses

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.struct.list.List

import weltaria.pma.io.addresses.searchhouses.SearchHousesFailure
import weltaria.pma.io.addresses.searchhouses.SearchHousesInput
import weltaria.pma.model.address.house.House

val mockSearchHousesJob: JobWithFailureAndProgress<
    ExecutorJobInput<SearchHousesInput>,
    List<House>,
    SearchHousesFailure,
    Unit
> = object : BaseExecutorJobWithFailure<
        SearchHousesInput,
        List<House>,
        SearchHousesFailure
        >() {

    override fun run(input: SearchHousesInput) = run {
        sleep(input.delay)
        // Worked example: the text "a" gives the empty list, while "ab" or "xyz" both give House 1
        // to 3.
        if (input.searchText.length < 2) List<House>() else List(
            House(1, "House 1"),
            House(2, "House 2"),
            House(3, "House 3")
        )
    }

    // Every throwable is rethrown as it is, so this job never produces a SearchHousesFailure
    // value.
    override fun getFailure(throwable: Throwable) = throw throwable

}
