/*
 * Fetches the two legal texts from fixed PMA API paths and reads the HTML from the "data" field of
 * the JSON response body. Caching is left to TextsApi.
 */
package weltaria.pma.io.texts.pmaapi

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.network.http.response.HttpResponse
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendRequest
import weltaria.pma.io.texts.TextsApi

abstract class PmaTextsApi : TextsApi() {

    protected abstract val pmaApi: PmaApi

    @Throws(IoException::class, MessageException::class)
    override fun getTermsHtmlFromServer(): String {
        val response: HttpResponse = pmaApi.sendRequest(
            path = "api/v1/terms_of_conditions"
        )
        // A null from getAsStringOrNull becomes an empty string, and TextsApi then caches it like
        // any real text, so it is not fetched again.
        return JsonObject.parseOrThrow(response.bodyAsString).getAsStringOrNull("data") ?: ""
    }

    @Throws(IoException::class, MessageException::class)
    override fun getPrivacyPolicyHtmlFromServer(): String {
        val response: HttpResponse = pmaApi.sendRequest(
            path = "api/v1/privacy_policy"
        )
        return JsonObject.parseOrThrow(response.bodyAsString).getAsStringOrNull("data") ?: ""
    }

}
