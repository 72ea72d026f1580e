/*
 * Fetches all districts of a region from the PMA API and wraps that fetch in a cache-executor job
 * with failure mapping. An inner executor job sends the request and turns the "data" array into a
 * list of District. The returned cache job forwards run and getFailure to it and maps timeouts to
 * ConnectionFailure. Unlike the single-district job, run swallows nothing: a 404 yields an empty
 * list, and other HTTP, I/O and parse errors reach getFailure.
 */
package weltaria.pma.io.addresses.pmaapi.getdistricts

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

import weltaria.pma.io.addresses.getdistricts.GetDistrictsFailure
import weltaria.pma.io.addresses.getdistricts.GetDistrictsInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.district.District

fun GetDistrictsWithPmaApiJob(
    getPmaApi: () -> PmaApi
) : JobWithFailureAndProgress<CacheExecutorJobInput<GetDistrictsInput, List<District>>, List<District>, GetDistrictsFailure, Unit> {

    val job = object : BaseExecutorJobWithFailure<
        GetDistrictsInput,
        List<District>,
        GetDistrictsFailure
    >() {

        override fun run(input: GetDistrictsInput): List<District> {
            val httpResponse = try {
                getPmaApi().sendRequest(
                    path = "api/v1/get_districts_of_region/${input.regionId}"
                )
            } catch (e: HttpException) {
                // A region without districts answers with 404
                if (e.response.statusCode == 404) return List()
                // Any non-404 status is rethrown and becomes ServerError in getFailure.
                throw e
            }
            val json = JsonObject.parseOrThrow(httpResponse.bodyAsString)
            // A missing "data" array gives an empty list, as a 404 does.
            val array = json.getAsJsonArrayOrNull("data") ?: JsonArray()
            val terminalList: EditableList<District> = DefaultEditableList()
            for (index in 0L until array.length) {
                // A row that is not an object, a null id or a missing name throws here, and
                // getFailure rethrows these exceptions instead of mapping them.
                val row = array.get(index) as JsonObject
                terminalList.add(
                    District (
                        row.getAsInt64OrNull("id")!!,
                        row.getAsStringOrNull("DISTRICT_UA") ?: throw RuntimeException("key: DISTRICT_UA")
                    )
                )
            }
            // Districts keep the order in which the server listed them.
            return terminalList
        }

        // An HttpException only arrives here for statuses other than 404, because run already
        // turned 404 into an empty list.
        override fun getFailure(throwable: Throwable): GetDistrictsFailure =
            when (throwable) {
                is IoException -> GetDistrictsFailure.ConnectionFailure
                is HttpException -> GetDistrictsFailure.ServerError
                is UnableToParseException -> GetDistrictsFailure.ServerError
                else -> throw throwable
            }

    }

    return object : BaseCacheExecutorJobWithFailure<
        GetDistrictsInput,
        List<District>,
        GetDistrictsFailure
    >() {

        override fun run(input: GetDistrictsInput) = job.run(input)

        override fun getFailure(throwable: Throwable) = job.getFailure(throwable)

        override fun getFailureByTimeout() =
            GetDistrictsFailure.ConnectionFailure

    }

}
