/*
 * Turns a worker JSON object into a Worker for the given position id. The nested user object
 * supplies the id, avatar and full name, and the nested role object supplies the position title. A
 * null object escapes with Skip, and a missing user or role is read as an empty object.
 */
package weltaria.pma.io.pmaapi.ext.requests.impl

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.concat
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull

import weltaria.pma.model.requests.Worker

@Skippable
@Throws(Skip::class)
internal fun parseWorkerFromJsonOrSkip(workerJson: JsonObject?, positionId: Long): Worker {
    if (workerJson == null) throw Skip

    val userJson = workerJson.getAsJsonObjectOrNull("user") ?: JsonObject()

    val name = userJson.getAsStringOrNull("name")
    val surname = userJson.getAsStringOrNull("surname")
    // Throws NullPointerException when user or its id is absent, because an empty object stands in
    // for a missing user.
    val userId = userJson.getAsInt64OrNull("id")!!
    val avatar = userJson.getAsStringOrNull("avatar")

    // Only present parts are joined with a space; for example, name Ann with no surname gives
    // "Ann".
    val fullName = DefaultEditableList<String>().apply {
        if (name != null) add(name)
        if (surname != null) add(surname)
        freeze()
    }.concat(' ')

    val roleJson = workerJson.getAsJsonObjectOrNull("role")
    val workTitle = (roleJson ?: JsonObject()).getAsStringOrNull("name").orEmpty()
    return Worker(id = userId, positionId = positionId, photoUrl = avatar, name = fullName, position = workTitle)
}
