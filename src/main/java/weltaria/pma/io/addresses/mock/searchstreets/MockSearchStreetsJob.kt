/*
 * Simulates a street search. It sleeps for the input's delay. If the search text is shorter than
 * two characters it returns an empty list; otherwise it returns the same three fixed streets, each
 * built with "st." as its second argument.
 */
package weltaria.pma.io.addresses.mock.searchstreets

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.struct.list.List

import weltaria.pma.io.addresses.searchstreets.SearchStreetsFailure
import weltaria.pma.io.addresses.searchstreets.SearchStreetsInput
import weltaria.pma.model.address.street.Street

val mockSearchStreetsJob: JobWithFailureAndProgress<
    ExecutorJobInput<SearchStreetsInput>,
    List<Street>,
    SearchStreetsFailure,
    Unit
> = object : BaseExecutorJobWithFailure<
    SearchStreetsInput,
    List<Street>,
    SearchStreetsFailure
>() {

    override fun run(input: SearchStreetsInput) = run {
        sleep(input.delay)
        // Worked example: the text "s" gives the empty list, while "sh" or "main" both give Street
        // 1 to 3.
        if (input.searchText.length < 2) List<Street>() else List(
            Street(1, "st.", "Street 1"),
            Street(2, "st.", "Street 2"),
            Street(3, "st.", "Street 3")
        )
    }

    // Every throwable is rethrown as it is, so this job never produces a SearchStreetsFailure
    // value.
    override fun getFailure(throwable: Throwable) = throw throwable

}
