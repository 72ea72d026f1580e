package ic.base.strings.ext

/**
 * Replaces every occurrence of each mapping's first string by its second, mapping after mapping
 * in the given order.
 */
fun String.replaceAllSubstring(vararg mappings: Pair<String, String>): String {
    var result = this
    for ((old, new) in mappings) result = result.replace(old, new)
    return result
}
