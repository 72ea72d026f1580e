/*
 * Adapts executor jobs into a cache executor job for the city list of a district: run goes to
 * runJob, exception mapping goes to failureJob, and a timeout is reported without consulting
 * either.
 */
package weltaria.pma.io.addresses.pmaapi.getcities

import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.struct.list.List

import weltaria.pma.io.addresses.getcities.GetCitiesFailure
import weltaria.pma.io.addresses.getcities.GetCitiesInput
import weltaria.pma.model.address.city.City

class CacheJobWithFailure(
    private val runJob: BaseExecutorJobWithFailure<GetCitiesInput, List<City>, GetCitiesFailure>,
    private val failureJob: BaseExecutorJobWithFailure<GetCitiesInput, List<City>, GetCitiesFailure>,
) : BaseCacheExecutorJobWithFailure<
    GetCitiesInput,
    List<City>,
    GetCitiesFailure
>() {

    override fun run(input: GetCitiesInput): List<City> {
        return runJob.run(input)
    }

    override fun getFailure(throwable: Throwable): GetCitiesFailure {
        return failureJob.getFailure(throwable)
    }

    // A timeout always maps to ConnectionFailure, the same failure GetCitiesWithPmaApiJob gives an
    // IoException.
    override fun getFailureByTimeout(): GetCitiesFailure {
        return GetCitiesFailure.ConnectionFailure
    }

}
