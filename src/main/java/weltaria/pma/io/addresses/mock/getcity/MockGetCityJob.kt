/*
 * Answers a get-city request without any server: it waits one second, then returns a city whose
 * name is built from the requested id. For example, cityId 7 yields "City 7".
 */
package weltaria.pma.io.addresses.mock.getcity

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep
import ic.util.time.duration.Duration

import weltaria.pma.io.addresses.getcity.GetCityFailure
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.model.address.city.City

val mockGetCityJob : JobWithFailureAndProgress<CacheExecutorJobInput<GetCityInput, City?>, City?, GetCityFailure, Unit>

    = object : BaseCacheExecutorJobWithFailure<GetCityInput, City?, GetCityFailure>() {

        override fun run(input: GetCityInput): City {

            // One second, in milliseconds
            sleep(Duration(1L * 1000))

            return City(
                id = input.cityId,
                name = "City ${input.cityId}"
            )
        }

        // Any exception thrown while running is rethrown as is, not turned into a GetCityFailure.
        override fun getFailure(throwable: Throwable): GetCityFailure {
            throw throwable
        }

        // Running out of time is reported as a connection failure.
        override fun getFailureByTimeout(): GetCityFailure {
            return GetCityFailure.ConnectionFailure
        }

    }
