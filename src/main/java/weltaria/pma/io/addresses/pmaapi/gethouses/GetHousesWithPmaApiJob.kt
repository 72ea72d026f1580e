/*
 * Builds the job that lists the houses of a street. An inner executor job requests them by street
 * id, turns each element of the response's "data" array into a House with its id and house number,
 * and maps thrown exceptions to GetHousesFailure values. The returned job forwards run and
 * getFailure to that inner job and supplies the timeout failure.
 */
package weltaria.pma.io.addresses.pmaapi.gethouses

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.io.addresses.gethouses.GetHousesFailure
import weltaria.pma.io.addresses.gethouses.GetHousesInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.house.House

fun GetHousesWithPmaApiJob(
    getPmaApi: () -> PmaApi
) : JobWithFailureAndProgress<CacheExecutorJobInput<GetHousesInput, List<House>>, List<House>, GetHousesFailure, Unit> {

    val executorJob = object : BaseExecutorJobWithFailure<GetHousesInput, List<House>, GetHousesFailure>() {

        public override fun run(input: GetHousesInput): List<House> {
            // The street id is placed directly into the request path, and getPmaApi is called anew
            // on every run.
            val response = getPmaApi().sendRequest(path = "api/v1/get_houses_of_street/${input.streetId}")
            val json = JsonObject.parseOrThrow(response.bodyAsString)
            // A response without a "data" array yields an empty list of houses rather than an
            // error.
            val data = json.getAsJsonArrayOrNull("data") ?: JsonArray()
            val houses: EditableList<House> = DefaultEditableList()
            // The length is read once and the index is a Long to match the JsonArray indexing; a
            // length of 3 visits indices 0, 1 and 2.
            val length = data.length
            var index = 0L
            while (index < length) {
                // An element that is not an object throws ClassCastException, and a missing "id"
                // throws NullPointerException; getFailure rethrows both rather than mapping them.
                val jsonItem = data.get(index) as JsonObject
                houses.add(
                    House(
                        id = jsonItem.getAsInt64OrNull("id")!!,
                        name = jsonItem.getAsStringOrNull("HOUSENUMBER_UA") ?: throw RuntimeException("key: HOUSENUMBER_UA")
                    )
                )
                index++
            }
            // Houses keep the order of the JSON array, and the editable list is returned as a
            // plain List.
            return houses
        }

        public override fun getFailure(throwable: Throwable): GetHousesFailure {
            // IO errors map to ConnectionFailure, and HTTP or parse errors map to ServerError;
            // every other throwable propagates unchanged.
            return when (throwable) {
                is IoException -> GetHousesFailure.ConnectionFailure
                is HttpException -> GetHousesFailure.ServerError
                is UnableToParseException -> GetHousesFailure.ServerError
                else -> throw throwable
            }
        }

    }

    // Cached wrapper around the request; a timeout counts as a connection failure
    return object : BaseCacheExecutorJobWithFailure<GetHousesInput, List<House>, GetHousesFailure>() {

        /**
         * Delegation keeps request parsing and failure mapping in the inner job, so changes there
         * apply to the cached job too.
         */
        override fun run(input: GetHousesInput): List<House> = executorJob.run(input)

        override fun getFailure(throwable: Throwable): GetHousesFailure = executorJob.getFailure(throwable)

        override fun getFailureByTimeout(): GetHousesFailure = GetHousesFailure.ConnectionFailure

    }

}
