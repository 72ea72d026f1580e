/*
 * Builds the job that fetches one house by id. An inner executor job sends the request, reads the
 * house number from the response's "data" object and maps thrown exceptions to GetHouseFailure
 * values. The returned job forwards run and getFailure to that inner job and adds the failure
 * reported on timeout.
 */
package weltaria.pma.io.addresses.pmaapi.gethouse

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.network.http.HttpException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.addresses.gethouse.GetHouseFailure
import weltaria.pma.io.addresses.gethouse.GetHouseInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.house.House

internal fun GetHouseWithPmaApiJob(
    getPmaApi: () -> PmaApi
) : JobWithFailureAndProgress<CacheExecutorJobInput<GetHouseInput, House>, House, GetHouseFailure, Unit> {

    val executorJob = object : BaseExecutorJobWithFailure<GetHouseInput, House, GetHouseFailure>() {

        public override fun run(input: GetHouseInput): House {
            // getPmaApi is called on every run, so each request uses whatever PmaApi the supplier
            // returns at that moment.
            val response = getPmaApi().sendRequest(path = "api/v1/get_house_by_id/${input.houseId}")
            val json = JsonObject.parseOrThrow(response.bodyAsString)
            // A missing "data" object is replaced by an empty one, so the key lookup below then
            // throws its RuntimeException instead of a null error.
            val data = json.getAsJsonObjectOrNull("data") ?: JsonObject()
            // The id is copied from the input, not read from the response: houseId 42 always
            // yields House(id = 42, ...).
            return House(
                id = input.houseId,
                name = data.getAsStringOrNull("HOUSENUMBER_UA") ?: throw RuntimeException("key: HOUSENUMBER_UA")
            )
        }

        public override fun getFailure(throwable: Throwable): GetHouseFailure {
            // IO errors become ConnectionFailure, and HTTP or parse errors become ServerError; any
            // other throwable, including the RuntimeException for a missing key, is rethrown
            // unmapped.
            return when (throwable) {
                is IoException -> GetHouseFailure.ConnectionFailure
                is HttpException -> GetHouseFailure.ServerError
                is UnableToParseException -> GetHouseFailure.ServerError
                else -> throw throwable
            }
        }

    }

    // Cached wrapper around the request; a timeout counts as a connection failure
    return object : BaseCacheExecutorJobWithFailure<GetHouseInput, House, GetHouseFailure>() {

        /**
         * Both overrides forward unchanged, so the cached job and the inner job share one request
         * path and one exception mapping.
         */
        override fun run(input: GetHouseInput): House = executorJob.run(input)

        override fun getFailure(throwable: Throwable): GetHouseFailure = executorJob.getFailure(throwable)

        override fun getFailureByTimeout(): GetHouseFailure = GetHouseFailure.ConnectionFailure

    }

}
