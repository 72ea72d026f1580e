/*
 * Supplies GUI strings by looking each key up in a JSON resource read once, when the object is
 * first initialized, from the weltaria/pma/strings/uk path.
 */
package weltaria.pma.ui.res.str

import ic.app.res.funs.getResJsonObject
import ic.util.code.json.ext.getAsStringOrNull

object DefaultPmaGuiStringResources: StringMapPmaGuiStringResources() {

    private val json = getResJsonObject(
        path = "weltaria/pma/strings/uk"
    )

    /**
     * A null result from getAsStringOrNull becomes a RuntimeException naming the key, so a missing
     * entry fails at once instead of yielding blank text.
     */
    override fun byKey(key: String): String = json.getAsStringOrNull(key) ?: throw RuntimeException("key: $key")

}
