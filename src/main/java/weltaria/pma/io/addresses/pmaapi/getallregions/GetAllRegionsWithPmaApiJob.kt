/*
 * Loads all regions through PmaApi and exposes the loading as a cache-backed executor job. An
 * inner executor job sends a request to the get_regions path, parses the JSON body and turns each
 * element of its data array into a Region. The outer cache job hands both run and failure mapping
 * to the inner job, and adds a failure for timeouts. getPmaApi is called again on every run, so
 * each request uses whatever PmaApi it returns at that moment.
 */
package weltaria.pma.io.addresses.pmaapi.getallregions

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

import weltaria.pma.io.addresses.getallregions.GetAllRegionsFailure
import weltaria.pma.io.addresses.getallregions.GetAllRegionsInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.region.Region

fun GetAllRegionsWithPmaApiJob(
    getPmaApi: () -> PmaApi
) : JobWithFailureAndProgress<
    CacheExecutorJobInput<GetAllRegionsInput, List<Region>>,
    List<Region>,
    GetAllRegionsFailure,
    Unit
> = run {

    val job = object : BaseExecutorJobWithFailure<GetAllRegionsInput, List<Region>, GetAllRegionsFailure>() {

        override fun run(input: GetAllRegionsInput): List<Region> {
            val httpResponse = getPmaApi().sendRequest(
                path = "api/v1/get_regions"
            )
            val bodyAsString = httpResponse.bodyAsString
            val body = JsonObject.parseOrThrow(bodyAsString)
            // If the data key is missing, the result is an empty region list rather than a
            // failure.
            val regions = body.getAsJsonArrayOrNull(key = "data") ?: JsonArray()
            val result: EditableList<Region> = DefaultEditableList()
            for (index in 0 until regions.length) {
                val obj = regions.get(index)
                // Each array element must be a JSON object; if it is not, this cast throws, and
                // getFailure rethrows that error because it matches none of its cases.
                obj as JsonObject
                // A missing id throws NullPointerException through !!, and a missing REGION_UA
                // throws RuntimeException. Neither matches a case in getFailure, so both reach the
                // caller unmapped instead of becoming ServerError.
                result.add(Region(
                    id = obj.getAsInt64OrNull(key = "id")!!,
                    name = obj.getAsStringOrNull(key = "REGION_UA") ?: throw RuntimeException("key: REGION_UA")
                ))
            }
            return result
        }

        // Network I/O errors map to ConnectionFailure, HTTP errors and parse errors map to
        // ServerError, and anything else is rethrown.
        override fun getFailure(throwable: Throwable) = when (throwable) {
            is IoException -> GetAllRegionsFailure.ConnectionFailure
            is HttpException, is UnableToParseException -> GetAllRegionsFailure.ServerError
            else -> throw throwable
        }

    }

    object : BaseCacheExecutorJobWithFailure<
        GetAllRegionsInput,
        List<Region>,
        GetAllRegionsFailure
    >() {

        // A timeout of the cache job is reported the same way as a network error.
        override fun getFailureByTimeout() = GetAllRegionsFailure.ConnectionFailure

        override fun run(input: GetAllRegionsInput) = job.run(input)

        override fun getFailure(throwable: Throwable) = job.getFailure(throwable)

    }

}
