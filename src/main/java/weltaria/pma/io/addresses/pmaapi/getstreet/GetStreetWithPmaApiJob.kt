/*
 * Loads one street by id from the PMA API and returns it as a cacheable job. The inner executor
 * job does the work: it sends the request, reads the JSON "data" object and builds a Street, then
 * maps thrown errors to GetStreetFailure. The returned cache job passes run and getFailure through
 * to it and adds a timeout case.
 */
package weltaria.pma.io.addresses.pmaapi.getstreet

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
import weltaria.pma.io.addresses.getstreet.GetStreetFailure
import weltaria.pma.io.addresses.getstreet.GetStreetInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.street.Street

fun GetStreetWithPmaApiJob(
    getPmaApi: () -> PmaApi
): JobWithFailureAndProgress<CacheExecutorJobInput<GetStreetInput, Street>, Street, GetStreetFailure, Unit> {

    val failure = object : BaseExecutorJobWithFailure<GetStreetInput, Street, GetStreetFailure>() {

        override fun run(input: GetStreetInput): Street {
            // getPmaApi is called on every run, so each request uses whatever API instance the
            // supplier returns at that moment.
            val responseBody: String = getPmaApi().sendRequest(
                path = "api/v1/get_street_by_id/" + input.streetId
            ).bodyAsString
            // A missing "data" object becomes an empty one, so the key lookups below throw
            // RuntimeException naming the key.
            val data = JsonObject.parseOrThrow(responseBody).getAsJsonObjectOrNull(key = "data") ?: JsonObject()
            return Street(
                id = input.streetId,
                type = data.getAsStringOrNull("STREETTYPE_UA") ?: throw RuntimeException("key: STREETTYPE_UA"),
                name = data.getAsStringOrNull("STREET_UA") ?: throw RuntimeException("key: STREET_UA")
            )
        }

        // Only I/O, HTTP and parse errors become failures. Anything else, including the
        // missing-key RuntimeException, is rethrown from here.
        override fun getFailure(throwable: Throwable): GetStreetFailure = when (throwable) {
            is IoException -> GetStreetFailure.ConnectionFailure
            is HttpException -> GetStreetFailure.ServerError
            is UnableToParseException -> GetStreetFailure.ServerError
            else -> throw throwable
        }
    }

    return object : BaseCacheExecutorJobWithFailure<GetStreetInput, Street, GetStreetFailure>() {

        override fun run(input: GetStreetInput): Street = failure.run(input)

        override fun getFailure(throwable: Throwable): GetStreetFailure = failure.getFailure(throwable)

        /**
         * A timeout is reported the same way as a connection failure.
         */
        override fun getFailureByTimeout(): GetStreetFailure = GetStreetFailure.ConnectionFailure
    }
}
