/*
 * Answers a district search without any server. After the input's own delay, it returns either no
 * districts or the same three fixed districts.
 */
package weltaria.pma.io.addresses.mock.searchdistricts

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.struct.list.List

import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsFailure
import weltaria.pma.io.addresses.searchdistricts.SearchDistrictsInput
import weltaria.pma.model.address.district.District

val mockSearchDistrictsJob: JobWithFailureAndProgress<
    ExecutorJobInput<SearchDistrictsInput>,
    List<District>,
    SearchDistrictsFailure,
    Unit
> = object : BaseExecutorJobWithFailure<
    SearchDistrictsInput,
    List<District>,
    SearchDistrictsFailure
>() {

    override fun run(input: SearchDistrictsInput) = run {
        sleep(input.delay)
        // A text shorter than two characters, such as "K", gives an empty list. Any longer text,
        // such as "Ki", gives districts 1 to 3 whatever it says.
        if (input.searchText.length < 2) List<District>() else List(
            District(1, "District 1"),
            District(2, "District 2"),
            District(3, "District 3")
        )
    }

    // Errors are rethrown rather than mapped to a SearchDistrictsFailure.
    override fun getFailure(throwable: Throwable) = throw throwable

}
