/*
 * Builds the job that looks up a single city by id from the API and wraps it in
 * CacheJobWithFailure. The same anonymous job is used both to run and to map failures, and
 * timeouts count as ConnectionFailure.
 */
package weltaria.pma.io.addresses.pmaapi.getcity

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.mutex.Mutex
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

import weltaria.pma.io.addresses.getcity.GetCityFailure
import weltaria.pma.io.addresses.getcity.GetCityInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.city.City

/**
 * getPmaApi is read on every run.
 */
fun GetCityWithPmaApiJob(
    getPmaApi: () -> PmaApi
): JobWithFailureAndProgress<
    CacheExecutorJobInput<GetCityInput, City?>,
    City?,
    GetCityFailure,
    Unit
> {
    val failure = object : BaseExecutorJobWithFailure<GetCityInput, City?, GetCityFailure>() {
        override fun run(input: GetCityInput): City? {
            // Connection, HTTP and parse errors are rethrown; any other exception here is logged
            // as a warning and turned into a null result
            return try {
                val responseBody: String =
                    getPmaApi().sendRequest(path = "api/v1/get_city_by_id/${input.cityId}").bodyAsString
                // With no "data" object the lookup falls back to an empty object, so the CITY_UA
                // check below throws and, through the catch, the result is null instead of a
                // failure.
                val data: JsonObject =
                    JsonObject.parseOrThrow(responseBody).getAsJsonObjectOrNull("data") ?: JsonObject()
                val name: String = data.getAsStringOrNull("CITY_UA")
                    ?: throw RuntimeException("key: CITY_UA")
                // The id comes from the input, not from the response.
                City(input.cityId, name)
            } catch (e: Exception) {
                // Rethrowing keeps these out of the log so getFailure can map them.
                if (e is IoException || e is HttpException || e is UnableToParseException) throw e
                val logger: Logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    // For message "x" the text is a newline, "x", a newline, then the stack trace;
                    // with no message only the leading newline precedes the trace.
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // The logger's mutex is held around implementLog and released in finally, so a
                    // throwing log call does not leave it seized.
                    val mutex: Mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                null
            }
        }

        // run turns every other Exception into null, so this mapping sees connection, HTTP and
        // parse errors and throwables that escape it.
        override fun getFailure(throwable: Throwable): GetCityFailure {
            return when (throwable) {
                is IoException -> GetCityFailure.ConnectionFailure
                is HttpException -> GetCityFailure.ServerError
                is UnableToParseException -> GetCityFailure.ServerError
                else -> throw throwable
            }
        }
    }
    return CacheJobWithFailure(failure, failure)
}
