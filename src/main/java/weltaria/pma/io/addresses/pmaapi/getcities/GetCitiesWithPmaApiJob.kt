/*
 * Builds the job that loads a district's cities from the API. One anonymous job sends the request,
 * parses the JSON "data" array into City values and maps thrown exceptions to GetCitiesFailure.
 * CacheJobWithFailure then wraps it, using the same instance for running and for failure mapping,
 * with timeouts reported as ConnectionFailure.
 */
package weltaria.pma.io.addresses.pmaapi.getcities

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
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

import weltaria.pma.io.addresses.getcities.GetCitiesFailure
import weltaria.pma.io.addresses.getcities.GetCitiesInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.city.City

/**
 * getPmaApi is called on every run, so each request uses whatever API instance it returns at that
 * time.
 */
fun GetCitiesWithPmaApiJob(
    getPmaApi: () -> PmaApi
): JobWithFailureAndProgress<
    CacheExecutorJobInput<GetCitiesInput, List<City>>,
    List<City>,
    GetCitiesFailure,
    Unit
> {
    val failure = object : BaseExecutorJobWithFailure<GetCitiesInput, List<City>, GetCitiesFailure>() {
        override fun run(input: GetCitiesInput): List<City> {
            val responseBody: String =
                getPmaApi().sendRequest(path = "api/v1/get_cities_of_district/${input.districtId}")
                    .bodyAsString
            // A body with no "data" array yields an empty list rather than a failure.
            val list: List<Any?> =
                JsonObject.parseOrThrow(responseBody).getAsJsonArrayOrNull("data") ?: JsonArray()
            val cities: EditableList<City> = DefaultEditableList()
            for (index in 0L until list.length) {
                // A non-object item, a missing id or a missing CITY_UA throws an exception that
                // getFailure does not map, so it is rethrown from there.
                val item = list.get(index) as JsonObject
                val id: Long = item.getAsInt64OrNull("id")!!
                val name: String = item.getAsStringOrNull("CITY_UA")
                    ?: throw RuntimeException("key: CITY_UA")
                cities.add(City(id, name))
            }
            return cities
        }

        override fun getFailure(throwable: Throwable): GetCitiesFailure {
            // Connection errors become ConnectionFailure, while HTTP and parse errors both become
            // ServerError.
            return when (throwable) {
                is IoException -> GetCitiesFailure.ConnectionFailure
                is HttpException -> GetCitiesFailure.ServerError
                is UnableToParseException -> GetCitiesFailure.ServerError
                else -> throw throwable
            }
        }
    }
    return CacheJobWithFailure(failure, failure)
}
