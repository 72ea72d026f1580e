/*
 * Loads every street of a city from the PMA API and returns them as one cacheable list job. The
 * inner executor job sends the request, walks the JSON "data" array and builds a Street from each
 * element, then maps thrown errors to GetStreetsFailure. The returned cache job passes run and
 * getFailure through to it and reports timeouts as connection failures.
 */
package weltaria.pma.io.addresses.pmaapi.getstreets

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.addresses.getstreets.GetStreetsFailure
import weltaria.pma.io.addresses.getstreets.GetStreetsInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.street.Street

fun GetStreetsWithPmaApiJob(
    getPmaApi: () -> PmaApi
): JobWithFailureAndProgress<CacheExecutorJobInput<GetStreetsInput, List<Street>>, List<Street>, GetStreetsFailure, Unit> {

    val failure = object : BaseExecutorJobWithFailure<GetStreetsInput, List<Street>, GetStreetsFailure>() {

        override fun run(input: GetStreetsInput): List<Street> {
            val responseBody: String = getPmaApi().sendRequest(
                path = "api/v1/get_streets_of_city/" + input.cityId
            ).bodyAsString
            // A missing "data" array becomes an empty one, so the job succeeds with an empty list
            // rather than failing.
            val data = JsonObject.parseOrThrow(responseBody).getAsJsonArrayOrNull(key = "data") ?: JsonArray()
            val streets = DefaultEditableList<Street>()
            for (index in 0L until data.length) {
                // An element that is not a JSON object throws ClassCastException. getFailure does
                // not map it and rethrows it.
                val dataItemAsJsonObject = data.get(index) as JsonObject
                streets.add(
                    Street(
                        id = dataItemAsJsonObject.getAsInt64OrNull(key = "id")!!,
                        type = dataItemAsJsonObject.getAsStringOrNull(key = "STREETTYPE_UA") ?: throw RuntimeException("key: STREETTYPE_UA"),
                        name = dataItemAsJsonObject.getAsStringOrNull(key = "STREET_UA") ?: throw RuntimeException("key: STREET_UA")
                    )
                )
            }
            // Streets keep the order of the response array, and no duplicate ids are removed.
            return streets
        }

        // Only I/O, HTTP and parse errors become failures. Every other throwable propagates.
        override fun getFailure(throwable: Throwable): GetStreetsFailure = when (throwable) {
            is IoException -> GetStreetsFailure.ConnectionFailure
            is HttpException -> GetStreetsFailure.ServerError
            is UnableToParseException -> GetStreetsFailure.ServerError
            else -> throw throwable
        }
    }

    return object : BaseCacheExecutorJobWithFailure<GetStreetsInput, List<Street>, GetStreetsFailure>() {

        override fun run(input: GetStreetsInput): List<Street> = failure.run(input)

        override fun getFailure(throwable: Throwable): GetStreetsFailure = failure.getFailure(throwable)

        /**
         * A timeout is reported the same way as a connection failure.
         */
        override fun getFailureByTimeout(): GetStreetsFailure = GetStreetsFailure.ConnectionFailure
    }
}
