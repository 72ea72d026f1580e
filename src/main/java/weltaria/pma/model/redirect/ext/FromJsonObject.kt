package weltaria.pma.model.redirect.ext

import ic.util.code.json.JsonObject
import weltaria.pma.io.pmaapi.util.parseRedirectFromJsonOrNull
import weltaria.pma.model.redirect.PmaRedirect

/**
 * Reads what toJsonObject writes; null when it is no known redirect.
 */
fun PmaRedirect.Companion.fromJsonObject(json: JsonObject): PmaRedirect? = parseRedirectFromJsonOrNull(json)

fun PmaRedirect.Companion.fromJsonObject(json: String): PmaRedirect? = parseRedirectFromJsonOrNull(json)
