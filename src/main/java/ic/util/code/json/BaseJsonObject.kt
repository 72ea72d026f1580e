package ic.util.code.json

abstract class BaseJsonObject : JsonObject {

	/**
	 * The compact JSON text.
	 */
	override fun toString() = toString(toIndent = false)

}
