/*
 * Adapts executor jobs into a cache executor job for looking up one city, where a null City is a
 * valid result: run goes to runJob and exception mapping goes to failureJob.
 */
package weltaria.pma.io.addresses.pmaapi.getcity

import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure

import weltaria.pma.io.addresses.getcity.GetCityFailure
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.model.address.city.City

/**
 * GetCityWithPmaApiJob passes one instance as both jobs.
 */
class CacheJobWithFailure(
    private val runJob: BaseExecutorJobWithFailure<GetCityInput, City?, GetCityFailure>,
    private val failureJob: BaseExecutorJobWithFailure<GetCityInput, City?, GetCityFailure>,
) : BaseCacheExecutorJobWithFailure<
    GetCityInput,
    City?,
    GetCityFailure
>() {

    override fun run(input: GetCityInput): City? {
        return runJob.run(input)
    }

    override fun getFailure(throwable: Throwable): GetCityFailure {
        return failureJob.getFailure(throwable)
    }

    // Timeouts map to ConnectionFailure without asking failureJob.
    override fun getFailureByTimeout(): GetCityFailure {
        return GetCityFailure.ConnectionFailure
    }

}
