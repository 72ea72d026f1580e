/*
 * Serializes objects to JSON. The no-argument method creates an object, stamps className with
 * classNameToDeclare, and then lets the implementer fill in the remaining fields.
 */
package ic.serial.json

import ic.serial.Serializable
import ic.util.code.json.JsonObject

interface JsonSerializable : Serializable {

    fun serializeToJsonObject (): JsonObject {

        val output = JsonObject()

        output["className"] = classNameToDeclare

        serializeToJsonObject(output)

        return output
    }

    fun serializeToJsonObject (output: JsonObject)

    companion object

}
