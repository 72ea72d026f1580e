/*
 * Provides a mock city search as an uncached executor job whose delay comes from the input and
 * whose result depends only on the length of the search text.
 */
package weltaria.pma.io.addresses.mock.searchcities

import ic.design.task.executor.ExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.struct.list.List
import weltaria.pma.io.addresses.searchcities.SearchCitiesFailure
import weltaria.pma.io.addresses.searchcities.SearchCitiesInput
import weltaria.pma.model.address.city.City

val mockSearchCitiesJob: JobWithFailureAndProgress<ExecutorJobInput<SearchCitiesInput>, List<City>, SearchCitiesFailure, Unit> =
    object : BaseExecutorJobWithFailure<SearchCitiesInput, List<City>, SearchCitiesFailure>() {
        override fun run(input: SearchCitiesInput): List<City> {
            sleep(input.delay)
            return when {
                // Texts shorter than two characters, including the empty string, return an empty
                // list. "a" yields nothing, while "ab" or any longer text yields the same three
                // fixed cities regardless of its content.
                input.searchText.length < 2 -> List()
                else -> List(City(1, "City 1"), City(2, "City 2"), City(3, "City 3"))
            }
        }

        override fun getFailure(throwable: Throwable): SearchCitiesFailure {
            throw throwable
        }
    }
