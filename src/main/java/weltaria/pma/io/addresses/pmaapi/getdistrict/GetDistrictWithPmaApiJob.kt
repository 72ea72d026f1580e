/*
 * Fetches one district by id from the PMA API and wraps that fetch in a cache-executor job with
 * failure mapping. An inner executor job sends the request, parses the JSON and classifies
 * failures. The returned cache job forwards run and getFailure to it and adds a timeout failure.
 * I/O, HTTP and parse errors leave run and become ConnectionFailure or ServerError. Any other
 * exception, such as a missing district name, is logged and turns into a null district.
 */
package weltaria.pma.io.addresses.pmaapi.getdistrict

import ic.base.throwables.IoException
import ic.base.throwables.UnableToParseException
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.executor.failure.BaseCacheExecutorJobWithFailure
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import weltaria.pma.io.addresses.getdistrict.GetDistrictFailure
import weltaria.pma.io.addresses.getdistrict.GetDistrictInput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.model.address.district.District

fun GetDistrictWithPmaApiJob(
    getPmaApi: () -> PmaApi
) : JobWithFailureAndProgress<CacheExecutorJobInput<GetDistrictInput, District?>, District?, GetDistrictFailure, Unit> {

    // getPmaApi is called again on every run, so each request uses whatever PmaApi the supplier
    // returns at that moment.
    val job = object : BaseExecutorJobWithFailure<
        GetDistrictInput,
        District?,
        GetDistrictFailure
    >() {

        // I/O, HTTP and parse errors are rethrown; any other exception is logged as a warning and yields null
        override fun run(input: GetDistrictInput): District? =
            try {
                val httpResponse = getPmaApi().sendRequest (
                    path = "api/v1/get_district_by_id/${input.districtId}"
                )
                val json = JsonObject.parseOrThrow(httpResponse.bodyAsString)
                // When "data" is absent, the empty fallback object makes the DISTRICT_UA lookup
                // throw a RuntimeException, which the catch below logs and turns into null instead
                // of a failure.
                val obj = json.getAsJsonObjectOrNull("data") ?: JsonObject()
                District (
                    input.districtId,
                    obj.getAsStringOrNull("DISTRICT_UA") ?: throw RuntimeException("key: DISTRICT_UA")
                )
            } catch (e: Exception) {
                // Rethrowing only these three types lets getFailure classify them; every other
                // exception stops here.
                if (e is IoException || e is HttpException || e is UnableToParseException) throw e
                val logger = globalLogger
                val level = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    // The write runs while the logger's mutex is held, and finally releases the
                    // mutex even if implementLog throws.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                null
            }

        // Only the three types that run rethrows become failures; any other throwable is thrown
        // again unchanged.
        override fun getFailure(throwable: Throwable): GetDistrictFailure =
            when (throwable) {
                is IoException -> GetDistrictFailure.ConnectionFailure
                is HttpException -> GetDistrictFailure.ServerError
                is UnableToParseException -> GetDistrictFailure.ServerError
                else -> throw throwable
            }

    }

    return object : BaseCacheExecutorJobWithFailure<
        GetDistrictInput,
        District?,
        GetDistrictFailure
    >() {

        override fun run(input: GetDistrictInput) = job.run(input)

        override fun getFailure(throwable: Throwable) = job.getFailure(throwable)

        // A timeout is reported the same way as a lost connection.
        override fun getFailureByTimeout() =
            GetDistrictFailure.ConnectionFailure

    }

}
